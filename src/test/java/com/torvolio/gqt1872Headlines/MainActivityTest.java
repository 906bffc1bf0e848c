/*
 * Checks the launcher under Robolectric: launching MainActivity through launch with a null intent
 * must start PromptActivity and finish, while main() must open on the news tab. Each tab click is
 * then checked in two steps. shown() waits for the fragment with the given tag and asserts it is
 * not hidden. assertRows() then waits until that fragment's list has more rows than its header and
 * footer views. Both rely on AppTest's await, and print dumps the visible text only when the
 * screen property asks for it.
 */
package com.torvolio.gqt1872Headlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvolio.gqt1872Headlines.fragment.MainFragment;
import com.torvolio.gqt1872Headlines.fragment.OrderCourseFragment;
import com.torvolio.gqt1872Headlines.fragment.SBInformationFragment;
import com.torvolio.gqt1872Headlines.fragment.UserInfoFragment;

import org.junit.Test;

/** The start: the launcher opens on its news tab, and each tab shows its first data. */
public class MainActivityTest extends AppTest {

	@Test
	public void firstRunShowsTheGuide() {
		// Unlike main(), this path is expected to redirect, so the test checks both the class of
		// the started intent and that the activity finishes itself.
		MainActivity activity = launch(MainActivity.class, null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PromptActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensOnNewsAndSwitchesTabs() {
		MainActivity activity = main();
		// Each assertRows call requires the tagged fragment to exist and not be hidden, so a tab
		// switch that leaves the old fragment showing fails here.
		assertRows(activity, SBInformationFragment.TAG, R.id.fragment_information_listView);

		activity.findViewById(R.id.main_tab_discover).performClick();
		assertRows(activity, MainFragment.TAG, R.id.listview);

		activity.findViewById(R.id.main_tab_booking).performClick();
		assertRows(activity, OrderCourseFragment.TAG, R.id.listview);

		activity.findViewById(R.id.main_tab_me).performClick();
		View me = shown(activity, UserInfoFragment.TAG);
		// The user name is filled in after the tab shows, so the test waits for any text before
		// comparing the exact string.
		await(() -> text(me, R.id.user_name).length() > 0);
		print(me);
		assertEquals("点击登录", text(me, R.id.user_name));
	}

	private static View shown(MainActivity activity, String tag) {
		// The fragment may not be attached yet when the tab is chosen, so the tag lookup is
		// retried before the hidden check; the tag doubles as the assertion message.
		await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		assertTrue(tag, !fragment.isHidden());
		return fragment.getView();
	}

	private static void assertRows(MainActivity activity, String tag, int listId) {
		View root = shown(activity, tag);
		ListView list = (ListView) root.findViewById(listId);
		// Headers and footers are subtracted so that a list holding only decorations keeps
		// waiting; for example, one header, one footer and a count of 2 does not pass.
		await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		print(root);
	}

	/** With -Dscreen=print, shows what the tab shows (the README's start command). */
	private static void print(View root) {
		if ("print".equals(System.getProperty("screen"))) {
			System.out.println("----- screen -----\n" + screen(root));
		}
	}
}
