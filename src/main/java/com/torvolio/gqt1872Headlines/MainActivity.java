/*
 * Hosts the four main tabs in one container. onCreate first sends a first-run user to
 * PromptActivity; otherwise it wires the tab labels and picks the tab from the launching intent,
 * and onNewIntent does the same for later intents. showTab adds each tab's fragment lazily under
 * its tag and afterwards only shows or hides it, so a tab keeps its state while another tab is
 * visible.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.fragment.MainFragment;
import com.torvolio.gqt1872Headlines.fragment.OrderCourseFragment;
import com.torvolio.gqt1872Headlines.fragment.SBInformationFragment;
import com.torvolio.gqt1872Headlines.fragment.UserInfoFragment;

/**
 * 主界面：头条、发现、订场、我的四个标签，切换时显示/隐藏对应的 Fragment。
 * The int extra "type" 99 opens the booking tab. Fragment results reach the fragments through
 * FragmentActivity.onActivityResult.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Value of the "type" extra that selects the booking tab, which is index 2.
	 */
	public static final int TAB_BOOKING = 99;

	/**
	 * Holds the most recently created instance for getInstance. It is set even when onCreate then
	 * redirects and finishes.
	 */
	private static MainActivity instance;

	/**
	 * Parallel to TAGS: position i is the label for the fragment tagged TAGS[i], which newTab(i)
	 * builds.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_news, R.id.main_tab_discover,
			R.id.main_tab_booking, R.id.main_tab_me };
	private static final String[] TAGS = { SBInformationFragment.TAG, MainFragment.TAG,
			OrderCourseFragment.TAG, UserInfoFragment.TAG };

	/**
	 * -1 matches no tab, so the first showTab call always runs.
	 */
	private int currentTab = -1;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (getSharedPreferences("isFirstRunning", MODE_PRIVATE).getBoolean("item", true)) {
			startActivity(new Intent(this, PromptActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		showTab(tabOf(getIntent()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTab(tabOf(intent));
	}

	private int tabOf(Intent intent) {
		// Any other value, or a missing extra, opens the first tab. For example, type 99 gives 2
		// and type 5 gives 0.
		return intent.getIntExtra("type", 0) == TAB_BOOKING ? 2 : 0;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the tab that is already visible skips a needless transaction.
		if (index == currentTab) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAGS.length; i++) {
			Fragment fragment = manager.findFragmentByTag(TAGS[i]);
			if (i == index) {
				if (fragment == null) {
					transaction.add(R.id.main_content, newTab(i), TAGS[i]);
				} else {
					transaction.show(fragment);
				}
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
			((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
					i == index ? R.color.color_green : R.color.color_text_gray));
		}
		transaction.commit();
		currentTab = index;
	}

	private Fragment newTab(int index) {
		switch (index) {
		case 1:
			return MainFragment.newInstance();
		case 2:
			return OrderCourseFragment.newInstance();
		case 3:
			return UserInfoFragment.newInstance();
		default:
			return SBInformationFragment.newInstance();
		}
	}
}
