/*
 * Robolectric tests that drive the account screens through their real views. They type into
 * fields, click only enabled views and wait for server replies, then check toasts, the intents
 * each screen starts and the signed-in user. A started screen does not run by itself: next takes
 * its intent, then launch opens it or receiveResult plays back its answer. Every test relies on a
 * starting state with user 13800138001 (password 123456), user 13900139002, and NEW_PHONE
 * unregistered. Steps within a test build on earlier ones, such as changing the phone number
 * before signing in with it.
 */
package com.torvolio.gqt1872Headlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.torvolio.gqt1872Headlines.adapter.FavoriteAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.FavoriteCallBack;
import com.torvolio.gqt1872Headlines.fragment.UserInfoFragment;
import com.torvolio.gqt1872Headlines.model.FavoriteResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.SystemMessage;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.widgets.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** Accounts, SMS codes, the Me tab, profile, favourites, messages and vouchers. */
public class AccountJobsTest extends AppTest {
	/**
	 * Treated as unregistered at the start of every test: registration creates it, and the reset
	 * and SMS-login tests expect the server to refuse it.
	 */
	private static final String NEW_PHONE = "13700137003";

	@Test
	public void logsInWithAccountAndPassword() {
		LoginActivity login = launch(LoginActivity.class, null);
		type(login, R.id.user_account, "13800138001");
		// Only the account is filled in, so the button stays disabled; click below asserts it is
		// enabled once the password is typed.
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		type(login, R.id.pass_word, "000000");
		click(login, R.id.btn_login);
		await(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// A refused login leaves the screen open and no current user.
		assertNull(current());

		User user = signIn("13800138001", "123456");
		assertEquals("张伟", user.getRealName());
		// The stored user's token equals the in-memory one, which shows the login was written to
		// the database.
		assertEquals(user.getToken(), UserServiceImpl.getInstance(login).getCurrentUserFromDB().getToken());
	}

	@Test
	public void registersByPhoneCodeAndPassword() {
		LoginActivity login = launch(LoginActivity.class, null);
		click(login, R.id.btn_register);
		EditPhoneActivity phone = launch(EditPhoneActivity.class, next(login));
		type(phone, R.id.activity_edit_phoneView, "12345678901");
		click(phone, R.id.activity_edit_phoneBtn);
		// Read straight after the click with no await, so the format check happens on the device
		// before any request.
		assertEquals("手机格式有误,请重新输入", toast());
		type(phone, R.id.activity_edit_phoneView, "13800138001");
		click(phone, R.id.activity_edit_phoneBtn);
		// A well-formed but registered number is refused by the server.
		await(() -> "该手机号已注册".equals(toast()));

		EditVerificationCodeActivity code = codeScreen(phone, NEW_PHONE);
		type(code, R.id.activity_edit_code_psdTv, "abc12");
		type(code, R.id.activity_edit_code_phoneView, "000000");
		assertFalse("a password under 6 characters", code.findViewById(R.id.activity_edit_code_Btn).isEnabled());
		type(code, R.id.activity_edit_code_psdTv, "abc123");
		click(code, R.id.activity_edit_code_Btn);
		// No await here: the wrong code is caught against the verifyCode extra, which codeScreen
		// has checked came from the server.
		assertEquals("验证码不正确", toast());
		type(code, R.id.activity_edit_code_phoneView, server.lastCode(NEW_PHONE));
		click(code, R.id.activity_edit_code_Btn);
		await(code::isFinishing);
		assertEquals(MainActivity.class.getName(), next(code).getComponent().getClassName());
		// Registration also signs the new account in.
		assertEquals(NEW_PHONE, current().getUsername());
		UserServiceImpl.getInstance(code).loginOut();
		// Signing in again with the chosen password proves the account was stored with it.
		assertEquals(NEW_PHONE, signIn(NEW_PHONE, "abc123").getUsername());
	}

	@Test
	public void resetsAForgottenPasswordByCode() {
		LoginActivity login = launch(LoginActivity.class, null);
		click(login, R.id.btn_psd_forget);
		EditPhoneActivity phone = launch(EditPhoneActivity.class, next(login));
		type(phone, R.id.activity_edit_phoneView, NEW_PHONE);
		click(phone, R.id.activity_edit_phoneBtn);
		// Reset works the other way round from registration: an unregistered number is refused.
		await(() -> "该手机号未注册".equals(toast()));

		EditVerificationCodeActivity code = codeScreen(phone, "13900139002");
		type(code, R.id.activity_edit_code_phoneView, server.lastCode("13900139002"));
		type(code, R.id.activity_edit_code_psdTv, "new654321");
		click(code, R.id.activity_edit_code_Btn);
		await(code::isFinishing);
		assertEquals("密码设置成功！", toast());
		assertEquals(LoginActivity.class.getName(), next(code).getComponent().getClassName());
		// The new password now signs the user in.
		assertEquals("13900139002", signIn("13900139002", "new654321").getUsername());
	}

	@Test
	public void logsInBySmsCode() {
		LoginActivity login = launch(LoginActivity.class, null);
		// The mobile icon opens the same phone screen, leading here to a login by code alone.
		click(login, R.id.activity_login_mobileIv);
		EditPhoneActivity phone = launch(EditPhoneActivity.class, next(login));
		EditVerificationCodeActivity code = codeScreen(phone, "13800138001");
		type(code, R.id.activity_edit_code_phoneView, server.lastCode("13800138001"));
		click(code, R.id.activity_edit_code_Btn);
		await(code::isFinishing);
		assertEquals(MainActivity.class.getName(), next(code).getComponent().getClassName());
		assertEquals("13800138001", current().getUsername());

		// the server refuses a phone it doesn't know; the button is usable again
		UserServiceImpl.getInstance(code).loginOut();
		// Opened directly with a verifyCode that matches the typed code, so the local check passes
		// and the server's refusal is what gets tested.
		EditVerificationCodeActivity stale = launch(EditVerificationCodeActivity.class, new Intent()
				.putExtra("type", 1).putExtra("phone", NEW_PHONE).putExtra("verifyCode", "123456"));
		type(stale, R.id.activity_edit_code_phoneView, "123456");
		click(stale, R.id.activity_edit_code_Btn);
		await(() -> "该手机号未注册".equals(toast()));
		assertTrue(stale.findViewById(R.id.activity_edit_code_Btn).isEnabled());
		assertNull(current());
	}

	@Test
	public void meTabShowsTheUserAndOpensItsScreens() {
		// Written before setup() so that the preference is already in place when MainActivity is
		// created.
		RuntimeEnvironment.getApplication().getSharedPreferences("isFirstRunning", Context.MODE_PRIVATE).edit()
				.putBoolean("item", false).commit();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		click(main, R.id.main_tab_me);
		await(() -> main.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.TAG) != null);
		View me = main.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.TAG).getView();
		// While logged out, the tab asks the user to log in, and the settings row leads to
		// LoginActivity.
		assertEquals("点击登录", text(me, R.id.user_name));
		me.findViewById(R.id.view_set).performClick();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

		// back from logging in, the tab shows the user and the unread count
		signIn("13800138001", "123456");
		// Pausing and resuming is what makes the tab show the newly signed-in user.
		c.pause().resume();
		assertEquals("张伟", text(me, R.id.user_name));
		await(() -> "1".equals(text(me, R.id.message_number)));
		assertEquals(View.VISIBLE, me.findViewById(R.id.message_number).getVisibility());

		// rows[i] must open screens[i]; next consumes each intent, so every check reads the screen
		// just started.
		int[] rows = { R.id.view_user_center, R.id.view_collection, R.id.view_user_message,
				R.id.view_user_friend, R.id.view_set, R.id.view_voucher, R.id.view_orders };
		Class<?>[] screens = { UserInfoActivity.class, FavoriteActivity.class, UserMessageActivity.class,
				UserFriendsActivity.class, SettingActivity.class, VouchersActivity.class, OrderListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}

		me.findViewById(R.id.view_invitation_code).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.invite_code_editor)).setText("13800138001");
		dialog.findViewById(R.id.dialog_right_btn).performClick();
		// The user's own number is refused as an invite code.
		await(() -> "不能填写自己的邀请码".equals(toast()));
		me.findViewById(R.id.view_invitation_code).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.invite_code_editor)).setText("13900139002");
		dialog.findViewById(R.id.dialog_right_btn).performClick();
		// An accepted code is saved both on the in-memory user and in the database.
		await(() -> "13900139002".equals(current().getInviteCode()));
		assertEquals("13900139002", UserServiceImpl.getInstance(main).getCurrentUserFromDB().getInviteCode());
		me.findViewById(R.id.view_invitation_code).performClick();
		// Once an inviter is set, the row reports it in a toast at once, with no request to wait
		// for.
		assertEquals("您邀请人的手机号是13900139002", toast());
	}

	@Test
	public void editsTheProfileAndLogsOut() {
		signIn("13800138001", "123456");
		UserInfoActivity info = launch(UserInfoActivity.class, null);
		// User 13800138001 starts as 男; the later sex change is checked against this.
		assertEquals("男", text(info, R.id.user_sex));

		click(info, R.id.user_name_view);
		Intent nameIntent = next(info);
		UpdateUserNameActivity name = launch(UpdateUserNameActivity.class, nameIntent);
		assertEquals("张伟", text(name, R.id.activity_change_user_name_edit));
		type(name, R.id.activity_change_user_name_edit, "王强");
		click(name, R.id.activity_change_user_name_Btn);
		await(name::isFinishing);
		// Plays back the name screen's OK result, which makes the profile show the new name.
		shadowOf(info).receiveResult(nameIntent, Activity.RESULT_OK, null);
		assertEquals("王强", text(info, R.id.user_name));

		click(info, R.id.user_sex_view);
		// Item 1 of the sex dialog is 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		await(() -> "女".equals(text(info, R.id.user_sex)));

		click(info, R.id.user_birthday_view);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March and the profile shows 1990-3-5.
		date.updateDate(1990, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "1990-3-5".equals(text(info, R.id.user_birthday)));

		// avatar: photo panel → gallery pick → crop → upload
		click(info, R.id.user_photo_view);
		// Lets the photo panel finish appearing so that its gallery button can be clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(info, R.id.btn_from_store);
		Intent pick = next(info);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery answer makes the screen start a crop. The crop answer returns an 8x8 bitmap
		// in the data extra, which is then uploaded as the avatar.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next(info);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		await(() -> current().getAvatar().endsWith("gqt_photo.jpeg"));
		// The upload leaves the earlier name change in place.
		assertEquals("王强", current().getRealName());

		click(info, R.id.user_mobile_view);
		Intent mobileIntent = next(info);
		UpdateUserPhoneActivity mobile = launch(UpdateUserPhoneActivity.class, mobileIntent);
		type(mobile, R.id.activity_change_user_phone_psdEdit, "000000");
		type(mobile, R.id.activity_change_user_phone_phoneEdit, NEW_PHONE);
		click(mobile, R.id.activity_change_user_phone_timeTv);
		await(() -> "用户名或密码错误".equals(toast()));
		// A wrong password stops the phone change before any code is sent to the new number.
		assertNull(server.lastCode(NEW_PHONE));
		type(mobile, R.id.activity_change_user_phone_psdEdit, "123456");
		click(mobile, R.id.activity_change_user_phone_timeTv);
		await(() -> text(mobile, R.id.activity_change_user_phone_timeTv).endsWith("s后重新获取"));
		type(mobile, R.id.activity_change_user_phone_codeEdit, server.lastCode(NEW_PHONE));
		click(mobile, R.id.activity_change_user_phone_Btn);
		await(mobile::isFinishing);
		// Plays back the phone screen's OK result so that the profile shows NEW_PHONE.
		shadowOf(info).receiveResult(mobileIntent, Activity.RESULT_OK, null);
		assertEquals(NEW_PHONE, text(info, R.id.user_mobile));

		click(info, R.id.psd_update_view);
		PsdModifyActivity psd = launch(PsdModifyActivity.class, next(info));
		type(psd, R.id.password_old, "000000");
		type(psd, R.id.pass_word, "abc12");
		// abc12 has only five characters, so submit stays disabled.
		assertFalse(psd.findViewById(R.id.btn_submit).isEnabled());
		type(psd, R.id.pass_word, "abc123");
		click(psd, R.id.btn_submit);
		await(() -> "原密码错误".equals(toast()));
		type(psd, R.id.password_old, "123456");
		click(psd, R.id.btn_submit);
		await(psd::isFinishing);

		click(info, R.id.btn_logout);
		// In this confirmation dialog, the negative button is the one that logs out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(info::isFinishing);
		assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
		assertNull(current());
		// Signing in with the new phone and password checks that every profile change reached the
		// server.
		User user = signIn(NEW_PHONE, "abc123");
		assertEquals("王强", user.getRealName());
		// 女 is stored as 1.
		assertEquals("1", user.getSex());
		assertEquals("1990-3-5", user.getBirthday());
	}

	@Test
	public void phoneCodeButtonRestsUntilItsCountdownEnds() {
		signIn("13800138001", "123456");
		// not resumed yet, so no image captcha: the first code comes by the plain request, the second with the captcha
		ActivityController<UpdateUserPhoneActivity> c = Robolectric.buildActivity(UpdateUserPhoneActivity.class).create().start();
		UpdateUserPhoneActivity mobile = c.get();
		View get = mobile.findViewById(R.id.activity_change_user_phone_timeTv);
		type(mobile, R.id.activity_change_user_phone_psdEdit, "123456");
		type(mobile, R.id.activity_change_user_phone_phoneEdit, NEW_PHONE);
		// Two rounds: the first request goes out before resume and the second after it, when the
		// captcha is in place.
		for (int i = 0; i < 2; i++) {
			click(mobile, R.id.activity_change_user_phone_timeTv);
			await(() -> text(mobile, R.id.activity_change_user_phone_timeTv).endsWith("s后重新获取"));
			assertFalse(get.isEnabled());
			if (i == 0) {
				c.resume();
			}
			// 61 seconds of looper time outlast the countdown, which restores the label; the next
			// round's click also asserts the button is enabled again.
			shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
			assertEquals("重新获取", text(mobile, R.id.activity_change_user_phone_timeTv));
		}
	}

	@Test
	public void pagesOpensAndDeletesFavourites() {
		User user = signIn("13800138001", "123456");
		// user 1 already keeps news 3 and 6; ten more make two pages, listed latest first
		AtomicInteger added = new AtomicInteger();
		for (int id : new int[] { 1, 2, 4, 5, 8, 9, 10, 11, 12, 13 }) {
			int before = added.get();
			ApiServices.getsFavoriteService().addFavorite(user.getToken(), id, new FavoriteCallBack<FavoriteResult>(null) {
				@Override
				public void success(FavoriteResult r, Response response) {
					added.incrementAndGet();
				}

				@Override
				public void failure(RetrofitError error) {
				}
			});
			await(() -> added.get() > before);
		}

		ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
		FavoriteActivity fav = c.get();
		ListView list = (ListView) fav.findViewById(R.id.activity_favorite_listView);
		// 12 favourites in all, and the first page shows 10 of them.
		await(() -> rows(list) == 10);
		((MyListView) list).loadMore();
		await(() -> rows(list) == 12);
		// coming back to the screen reloads page 1 in place
		c.pause().resume();
		await(() -> rows(list) == 10);
		// News 13 was added last, so it leads the list.
		assertEquals(13, item(list, 0).id);

		// Latest first, the rows are 13, 12, 11, 10 and 9, so row 4 is news 9.
		int news = 4; // news 9, type 1
		assertEquals(9, item(list, news).id);
		list.performItemClick(null, news, news);
		Intent open = next(fav);
		assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(9, open.getIntExtra("id", 0));

		for (int i = 0; i < 2; i++) {
			ArrayList<View> delete = new ArrayList<View>();
			// Builds a fresh row from the adapter and finds its delete button by its text.
			list.getAdapter().getView(1, null, list).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
			delete.get(0).performClick();
			int gone = item(list, 1).id;
			// Waits until the deleted row has left position 1.
			await(() -> item(list, 1).id != gone);
		}
		// ten left: the next page is empty, and paging stops with the rows kept
		((MyListView) list).loadMore();
		await(() -> "暂无数据".equals(toast()));
		assertEquals(10, rows(list));
	}

	@Test
	public void listsAndReadsMessages() {
		signIn("13800138001", "123456");
		UserMessageActivity messages = launch(UserMessageActivity.class, null);
		ListView list = (ListView) messages.findViewById(R.id.activity_user_message_listView);
		// Two messages, the first of them unread with its marker visible.
		await(() -> list.getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("订单提醒", text(row, R.id.message_title));
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_status).getVisibility());
		list.performItemClick(null, 0, 0);
		// Opening a message marks it read, after which its row hides the unread marker.
		await(() -> "1".equals(((SystemMessage) list.getAdapter().getItem(0)).getRead()));
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list)
				.findViewById(R.id.message_status).getVisibility());

		// a session the server no longer knows is sent to log in
		current().setToken("gone");
		// Changing only the in-memory token makes the next request use a session the server does
		// not know.
		UserMessageActivity stale = launch(UserMessageActivity.class, null);
		await(stale::isFinishing);
		assertEquals("请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), next(stale).getComponent().getClassName());
	}

	@Test
	public void listsAndAddsVouchers() {
		VouchersActivity loggedOut = launch(VouchersActivity.class, null);
		// No await: a logged-out user is turned away before any request is made.
		assertTrue(loggedOut.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(loggedOut).getComponent().getClassName());

		signIn("13800138001", "123456");
		VouchersActivity vouchers = launch(VouchersActivity.class, null);
		ListView list = (ListView) vouchers.findViewById(R.id.activity_vouchers_listView);
		await(() -> list.getCount() == 1);
		// Each row is a plain string made of the voucher name, amount and expiry date.
		assertEquals("订场立减券  ¥20  有效期至2099-12-31", list.getAdapter().getItem(0));
		click(vouchers, R.id.activity_vouchers_addBtn);
		// An empty code is refused on the device, with no await.
		assertEquals("请输入兑换码！", toast());
		type(vouchers, R.id.activity_vouchers_codeEdit, "NOPE");
		click(vouchers, R.id.activity_vouchers_addBtn);
		await(() -> "兑换码无效".equals(toast()));
		type(vouchers, R.id.activity_vouchers_codeEdit, "OLD2020");
		click(vouchers, R.id.activity_vouchers_addBtn);
		await(() -> "兑换码已过期".equals(toast()));
		type(vouchers, R.id.activity_vouchers_codeEdit, "GQT2024");
		click(vouchers, R.id.activity_vouchers_addBtn);
		await(() -> list.getCount() == 2);
		assertEquals("兑换成功！", toast());
		// The redeemed voucher is listed first.
		assertEquals("练习场抵用券  ¥10  有效期至2099-12-31", list.getAdapter().getItem(0));
		type(vouchers, R.id.activity_vouchers_codeEdit, "GQT2024");
		click(vouchers, R.id.activity_vouchers_addBtn);
		// A code works only once, so the same user cannot redeem it again.
		await(() -> "兑换码已被使用".equals(toast()));
	}

	/** Types the phone on EditPhoneActivity and opens the code screen it starts with the code it got. */
	private EditVerificationCodeActivity codeScreen(EditPhoneActivity phone, String number) {
		type(phone, R.id.activity_edit_phoneView, number);
		click(phone, R.id.activity_edit_phoneBtn);
		// The code request goes to the server first, so the next screen starts later.
		await(() -> shadowOf(phone).peekNextStartedActivity() != null);
		Intent next = next(phone);
		// The code screen receives the exact code the server sent.
		assertEquals(server.lastCode(number), next.getStringExtra("verifyCode"));
		return launch(EditVerificationCodeActivity.class, next);
	}

	private static User current() {
		// null while nobody is signed in, which the logout checks rely on.
		return UserServiceImpl.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser();
	}

	private static Intent next(Activity a) {
		// Removes the intent it returns, so successive calls walk the started screens in order and
		// fail when none is left.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen started", i);
		return i;
	}

	/**
	 * setText runs the field's text watchers, which is how buttons get enabled in these tests.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Clicks as a finger would: a disabled view takes no click. */
	private static void click(Activity a, int id) {
		assertTrue("disabled", a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
	}

	private static int rows(ListView list) {
		// Counts data rows only, leaving out the footer row that the list wraps around them.
		return ((FavoriteAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCount();
	}

	private static InformationResult.Information item(ListView list, int i) {
		// Positions index the data directly, since the list has no header rows.
		return (InformationResult.Information) list.getAdapter().getItem(i);
	}
}
