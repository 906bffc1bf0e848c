package com.torvolio.gqt1872Headlines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoManager;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.db.InformationDao;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.DatabaseHelper;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.MyPreferenceManager;
import com.torvolio.gqt1872Headlines.utils.QueryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server on the port that base_url names.
 * Retrofit answers on its own threads and posts to the main looper, so tests wait with await().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The app keeps these singletons in statics; Robolectric gives every test a new application.
		clear(DatabaseHelper.class, "sHelper");
		clear(UserServiceImpl.class, "service");
		clear(UserServiceImpl.class, "mCurrentUser");
		clear(QueryManager.class, "instance");
		clear(InformationDao.class, "informationDao");
		clear(DialogUtils.class, "sProgressDialog");
		clear(MyPreferenceManager.class, "sInstance");
		DaoManager.clearCache();
		MyApplication.setsProvince(null);
		MyApplication.setsProvinceId(null);
		server = new StubServer();
		server.start(port());
	}

	@After
	public void stopServer() throws InterruptedException {
		server.stop();
		// answers still on their way reach this test's screens, not the next test's
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Calls one of the stub server's own data methods, which are package-private. */
	protected Object stubCall(String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = StubServer.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(server, (Object[]) args);
	}

	/** The stub server's port: the one that base_url names. */
	protected static int port() {
		return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The launcher, past its first-run guide. */
	protected static MainActivity main() {
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirstRunning", Context.MODE_PRIVATE).edit()
				.putBoolean("item", false).commit();
		return launch(MainActivity.class, null);
	}

	/** Signs in through LoginActivity, as a person would, and returns the user the app saved. */
	protected static User signIn(String name, String password) {
		LoginActivity login = launch(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.user_account)).setText(name);
		((EditText) login.findViewById(R.id.pass_word)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		return UserServiceImpl.getInstance(login).getCurrentUser();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of every shown TextView under root, one line each. */
	protected static String screen(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
