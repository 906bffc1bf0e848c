/*
 * Drives the booking tab, the booking and order-form screens, payment and the order lists end to
 * end under Robolectric, against the local StubServer held in the base class's server field. Each
 * test sets up state (a signed-in account, a province, extra server records), launches an
 * activity, then polls with await until the asynchronous network callbacks have changed the views,
 * and checks toasts, on-screen text and the intents that were started. Orders are made either
 * through the order form (createOrder) or straight through the app's API service (create).
 * Expected dates come from day, which reads the current clock, so assertions hold on any run date.
 */
package com.torvolio.gqt1872Headlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.fragment.OrderAllFragment;
import com.torvolio.gqt1872Headlines.fragment.OrderCourseFragment;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Response;
import stubserver.StubServer;

/** The booking tab, booking a tee time, ordering, paying and the order screens. */
public class OrderJobsTest extends AppTest {

	/** The booking tab lists the courses of the chosen province, retries a failed load, opens one. */
	@Test
	public void bookingTabListsTheChosenProvinceRetriesAndOpensACourse() throws Exception {
		// The province is set before MainActivity is built, and the server is stopped, so the
		// tab's first load fails and shows its fail layout.
		MyApplication.setsProvince("湖南");
		server.stop();
		MainActivity main = main();
		View tab = bookingTab(main);
		await(() -> tab.findViewById(R.id.layout_fail).isShown());

		// A running server must be back before the reload tap, or the retry would fail the same
		// way.
		restartServer();
		tab.findViewById(R.id.layout_reloadIv).performClick();
		await(() -> screen(tab).contains("岳麓山地球场"));
		String shown = screen(tab);
		// The list must hold a course of the chosen province, with its style and hole count joined
		// as shown, and must leave out a course from another province.
		assertTrue(shown, shown.contains("橘洲江景球场\n江景 | 18洞") && !shown.contains("京北湖景球场"));
		// After the load the app has set the province id to match the chosen name, and the test
		// pins it.
		assertEquals("4", MyApplication.getsProvinceId());

		ListView list = (ListView) tab.findViewById(R.id.listview);
		// Position 1 is the second row, so the started intent must carry that course's id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		// getNextStartedActivity takes the recorded intent off the queue, so a later call sees
		// only intents started after this one.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BookingCourtActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
	}

	/** A province without courses says so; with no province chosen, every course is listed. */
	@Test
	public void bookingTabWithoutCoursesOrProvince() {
		// A province with no courses on the server yields the empty message rather than an empty
		// list.
		MyApplication.setsProvince("上海");
		View none = bookingTab(main());
		await(() -> screen(none).contains("暂无数据"));
		// Both the name and the id are cleared before a new MainActivity is built, so the tab
		// loads without a province filter and a course from another province appears.
		MyApplication.setsProvince(null);
		MyApplication.setsProvinceId(null);
		View all = bookingTab(main());
		await(() -> screen(all).contains("京北湖景球场"));
	}

	/** The venue's offer, date and time from the wheels, Book, and Navigate. */
	@Test
	public void bookATeeTime() {
		// Signing in first makes Book open the order form; the next test shows the login screen
		// without it.
		signIn("13800138001", "123456");
		BookingCourtActivity a = launch(BookingCourtActivity.class, new Intent().putExtra("id", "1"));
		await(() -> text(a, R.id.activity_booking_court_courseName).equals("京北湖景球场"));
		assertEquals("￥800", text(a, R.id.activity_bookingcourt_price));

		a.findViewById(R.id.activity_bookingcourt_choiceData).performClick();
		// Robolectric keeps the last popup window shown; its content view holds the date wheel and
		// the time wheel.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// the third date is the session two days ahead, 09:00 to 11:00 by the half hour
		((WheelView) popup.findViewById(R.id.popuwindow_wheelView)).getViews().getChildAt(2).performClick();
		WheelView times = (WheelView) popup.findViewById(R.id.popuwindow_wheelTimeView);
		// A session from 09:00 to 11:00 by the half hour gives five times (09:00, 09:30, 10:00,
		// 10:30, 11:00), so child 1 is 09:30.
		assertEquals(5, times.getViews().getChildCount());
		times.getViews().getChildAt(1).performClick();
		popup.findViewById(R.id.popuwindow_btn).performClick();
		// matches takes a regular expression, so the dot after the weekday prefix accepts any
		// weekday and the test passes whatever day it runs on.
		assertTrue(text(a, R.id.activity_bookingcourt_playTime).matches(day(2, "MM-dd") + " 周. 09:30"));

		a.findViewById(R.id.activity_bookingcourt_buy).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditOrderActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("3", edit.getStringExtra("priceId"));
		// The year extra ends with a dash, so year, date and time joined rebuild the full play
		// time in the form yyyy-MM-dd HH:mm.
		assertEquals(day(2, "yyyy-") + day(2, "MM-dd") + " 09:30",
				edit.getStringExtra("yearStr") + edit.getStringExtra("dataStr") + " " + edit.getStringExtra("timeStr"));

		// The map package has to be present, or Navigate only shows a toast instead of starting a
		// geo intent.
		installMapApp();
		a.findViewById(R.id.iv2).performClick();
		// The geo URI joins the course's latitude and longitude with its address as the query.
		assertEquals("geo:39.99,116.39?q=北京市顺义区湖滨路1号", shadowOf(a).getNextStartedActivity().getDataString());
	}

	/** Booking without a sign-in asks for one; Navigate without a map app only says so. */
	@Test
	public void bookingNeedsSignInAndNavigationAMapApp() {
		// No sign-in happens in this test, so Book must lead to the login screen.
		BookingCourtActivity a = launch(BookingCourtActivity.class, new Intent().putExtra("id", "2"));
		await(() -> text(a, R.id.activity_booking_court_courseName).equals("橘洲江景球场"));
		a.findViewById(R.id.iv2).performClick();
		assertEquals("请安装第三方地图方可导航", toast());
		// Without a map package the tap only toasts; no intent is started.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.activity_bookingcourt_buy).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Fill in the order and create it; it arrives at the pay screen. */
	@Test
	public void fillInAndCreateTheOrder() {
		signIn("13800138001", "123456");
		// createOrder(2) taps add once, because the form starts at one person.
		Intent pay = createOrder(2);
		assertEquals(PayCourseOrderActivity.class.getName(), pay.getComponent().getClassName());
		OrderCrmType.OrderCrm order = (OrderCrmType.OrderCrm) pay.getSerializableExtra("order");
		// The server returns the kick time with seconds added to the time the form sent.
		assertEquals(day(2, "yyyy-MM-dd") + " 09:30:00", order.kickdatetime);
		assertEquals(2, order.size);
		assertEquals(0, order.status);
		// The price extra is the total, 800 per person times 2 people = 1600.
		assertEquals("1600", pay.getStringExtra("priceStr"));
		assertEquals("2", pay.getStringExtra("peopleNum"));
		assertEquals("09:30", pay.getStringExtra("timeStr"));
	}

	/** Empty name or phone is refused, 1 to 20 people at a decimal price, a lapsed sign-in goes to login. */
	@Test
	public void editOrderRules() throws Exception {
		signIn("13800138001", "123456");
		// The priceStr extra put here replaces the 800 from editIntent, so totals are worked out
		// from a fractional price.
		EditOrderActivity a = launch(EditOrderActivity.class, editIntent().putExtra("priceStr", "99.5"));
		View submit = a.findViewById(R.id.activity_edit_order_bottomRight);
		((EditText) a.findViewById(R.id.activity_order_details_NameEt)).setText("");
		submit.performClick();
		// The name is checked before the phone, so an empty name gives its own message first.
		assertEquals("姓名不能为空", toast());
		((EditText) a.findViewById(R.id.activity_order_details_NameEt)).setText("王五");
		((EditText) a.findViewById(R.id.activity_order_details_phoneEt)).setText("");
		submit.performClick();
		assertEquals("电话号码不能为空", toast());
		// Tapping add 25 times goes past the cap, which holds the count at 20.
		for (int i = 0; i < 25; i++) {
			a.findViewById(R.id.activity_edit_order_add).performClick();
		}
		assertEquals("20人", text(a, R.id.activity_edit_order_peopleNum));
		// 20 × 99.5 = 1990.0; the total keeps one decimal because the price is fractional.
		assertEquals("￥1990.0", text(a, R.id.activity_edit_order_priceTv));
		// Tapping remove 25 times stops at the floor of one person, where the total falls back to
		// 99.5 × 1.
		for (int i = 0; i < 25; i++) {
			a.findViewById(R.id.activity_edit_order_remove).performClick();
		}
		assertEquals("1人", text(a, R.id.activity_edit_order_peopleNum));
		assertEquals("￥99.5", text(a, R.id.activity_edit_order_priceTv));

		((EditText) a.findViewById(R.id.activity_order_details_phoneEt)).setText("13800138001");
		restartServer(); // the server forgot the sign-in
		// The form is valid by now, so the submit reaches the server, which rejects the token.
		submit.performClick();
		// peekNextStartedActivity leaves the intent queued, so the assertion below can still take
		// it.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** The stand-in pays nothing; paid by the test, the receipt shows the order and its ad. */
	@Test
	public void payAndSeeTheReceipt() {
		signIn("13800138001", "123456");
		Intent intent = createOrder(2);
		// The order number is read once and used both for the screen text and for marking the
		// order paid on the server.
		String orderNo = ((OrderCrmType.OrderCrm) intent.getSerializableExtra("order")).order_no;
		// The controller is kept so the test can pause and resume the pay screen as if the user
		// came back from the payment app.
		ActivityController<PayCourseOrderActivity> c = Robolectric.buildActivity(PayCourseOrderActivity.class, intent).setup();
		PayCourseOrderActivity pay = c.get();
		assertEquals("订单号：" + orderNo, text(pay, R.id.activity_pay_course_order_orderNoTv));
		View payTv = pay.findViewById(R.id.activity_pay_course_order_payTv);
		payTv.performClick();
		// Waiting for the pay view to be enabled again lets the pay request finish before the
		// toast is read.
		await(payTv::isEnabled);
		assertEquals("微信支付未完成", toast());
		c.pause().resume(); // back from WeChat
		// On resume the screen checks the order with the server; while it is unpaid it only toasts
		// and starts nothing.
		await(() -> "订单未支付".equals(toast()));
		assertNull(shadowOf(pay).getNextStartedActivity());

		payTv.performClick();
		await(payTv::isEnabled);
		// Marking the order paid on the server means the next resume finds it paid and opens the
		// completion screen.
		server.markPaid(orderNo);
		c.pause().resume();
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent done = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayOrderCompleteActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(orderNo, done.getStringExtra("orderNo"));

		PayOrderCompleteActivity receipt = launch(PayOrderCompleteActivity.class, done);
		// The receipt fills its fields from the server, so the test waits for the price to appear.
		await(() -> text(receipt, R.id.activity_pay_order_complete_priceTv).length() > 0);
		assertEquals("￥1600", text(receipt, R.id.activity_pay_order_complete_priceTv));
		assertEquals("2人", text(receipt, R.id.activity_pay_order_complete_peopleNumTv));
		assertEquals("京北湖景球场", text(receipt, R.id.activity_pay_order_complete_locationTv));
		// The receipt shows the kick time with seconds, as the server returned it.
		assertEquals(day(2, "yyyy-MM-dd") + " 09:30:00", text(receipt, R.id.activity_pay_order_complete_playTimeTv));
		receipt.findViewById(R.id.activity_pay_order_complete_img).performClick();
		Intent ad = shadowOf(receipt).getNextStartedActivity();
		assertEquals(VideoVitamioActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(4, ad.getIntExtra("id", 0));
	}

	/** My course orders, paged, refreshed; details, paying an unpaid one, booking a cancelled one again. */
	@Test
	public void myCourseOrders() {
		// The token from signIn lets create call the service directly without the UI.
		String token = signIn("13800138001", "123456").getToken();
		// The list asserts exactly ten rows afterwards, one full page, with the account's existing
		// orders counted in.
		for (int i = 0; i < 8; i++) {
			create(token);
		}
		OrderListActivity a = launch(OrderListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.activity_order_list_listView);
		await(() -> rows(list) == 10);
		// an empty page 2 ends paging and keeps the list
		scrollToBottom(a);
		// The loading footer text going away means page 2 came back empty and paging stopped.
		await(() -> !screen(list).contains("正在加载..."));
		assertEquals(10, rows(list));
		assertEquals(View.GONE, a.findViewById(R.id.activity_order_list_noOrderLayout).getVisibility());

		// One more order pushes the oldest order onto page 2.
		String newest = create(token).order_no;
		// Scrolling to the top first lets the pull-down gesture reach the refresh layout.
		a.findViewById(R.id.pullableScrollView).scrollTo(0, 0);
		pullDown(a.findViewById(R.id.refresh_view));
		// After the refresh page 1 has ten rows again and the loading footer is back, so paging
		// runs again.
		await(() -> rows(list) == 10 && screen(list).contains("正在加载..."));
		scrollToBottom(a);
		await(() -> rows(list) == 11);
		assertTrue(screen(list).contains("岳麓山地球场\n2024-04-21 20:00:00")); // page 2

		// The newest order is the first row, and tapping it opens details for that order number.
		list.getChildAt(0).performClick();
		assertEquals(newest, shadowOf(a).getNextStartedActivity().getStringExtra("orderNo"));
		// The pay button on an unpaid row goes through the server before it opens the pay screen,
		// hence the wait.
		list.getChildAt(0).findViewById(R.id.item_order_list_pay_btn).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayCourseOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getLongExtra("time", 0) > 0);
		assertEquals("09:30", pay.getStringExtra("timeStr"));

		// The button on this row is the same view id as the pay button, but it leads to booking
		// again.
		list.getChildAt(9).findViewById(R.id.item_order_list_pay_btn).performClick(); // the cancelled order
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent again = shadowOf(a).getNextStartedActivity();
		assertEquals(BookingCourtActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("2", again.getStringExtra("id"));
	}

	/** No orders shows the empty layout that leads to booking; a lapsed sign-in goes to login. */
	@Test
	public void orderListEmptyAndLapsedSignIn() throws Exception {
		// This second account has no orders on the server, so the list shows its empty layout.
		signIn("13900139002", "654321");
		OrderListActivity a = launch(OrderListActivity.class, null);
		View empty = a.findViewById(R.id.activity_order_list_noOrderLayout);
		await(empty::isShown);
		empty.performClick();
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The empty layout opens MainActivity with a type extra of 99, which the test pins.
		assertEquals(99, main.getIntExtra("type", 0));

		restartServer();
		OrderListActivity b = launch(OrderListActivity.class, null);
		// When the server rejects the token, the list finishes itself after toasting.
		await(b::isFinishing);
		assertEquals("请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	/** Order details: pay, hotline, navigate; once paid, order again. */
	@Test
	public void orderDetails() {
		String token = signIn("13800138001", "123456").getToken();
		String orderNo = create(token).order_no;
		OrderDetailsActivity a = launch(OrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo));
		// Waiting on the status text means the details have loaded before the other fields are
		// read.
		await(() -> text(a, R.id.activity_order_details_priceStatusTv).equals("未支付"));
		assertEquals(day(2, "yyyy-MM-dd") + " 09:30", text(a, R.id.activity_order_details_ballTimeTv));
		assertEquals("含果岭费|含球童", text(a, R.id.activity_order_details_ServiceTv));
		assertEquals("王经理", text(a, R.id.activity_order_details_ballNameTv));
		assertEquals("13700000001", text(a, R.id.activity_order_details_PhoneTv));

		a.findViewById(R.id.activity_order_details_bottomRightTv).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The bottom-right view dials the hotline rather than calling it directly.
		assertEquals("tel:4000000000", call.getDataString());
		installMapApp();
		a.findViewById(R.id.activity_order_details_locationIv).performClick();
		// Unlike the booking screen, the details screen uses the course name, not the address, as
		// the geo query.
		assertEquals("geo:39.99,116.39?q=京北湖景球场", shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.activity_order_details_bottomLeftTv).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayCourseOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The date extra is month and day only; the year travels separately.
		assertEquals(day(2, "MM-dd"), pay.getStringExtra("dataStr"));
		assertEquals("09:30", pay.getStringExtra("timeStr"));

		server.markPaid(orderNo);
		// A fresh details screen is needed to see the paid state, because the first one loaded
		// before markPaid.
		OrderDetailsActivity paid = launch(OrderDetailsActivity.class, new Intent().putExtra("orderNo", orderNo));
		await(() -> text(paid, R.id.activity_order_details_bottomLeftTv).equals("再来一单"));
		paid.findViewById(R.id.activity_order_details_bottomLeftTv).performClick();
		await(() -> shadowOf(paid).peekNextStartedActivity() != null);
		Intent again = shadowOf(paid).getNextStartedActivity();
		assertEquals(BookingCourtActivity.class.getName(), again.getComponent().getClassName());
		// Ordering again opens the booking screen for the order's course id.
		assertEquals("1", again.getStringExtra("id"));
	}

	/** All my orders by merchant type, and each kind's detail screen. */
	@Test
	public void allMyOrdersByTypeAndTheirDetails() {
		signIn("13800138001", "123456");
		OrderActivity a = launch(OrderActivity.class, null);
		// The pull-to-refresh wrapper holds the real ListView, which getRefreshableView returns.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// The account has four orders across merchant types on the server.
		await(() -> rows(list) == 4);
		// Tabs are found by their tag, a type number as a string; tag 0 shows every type again.
		a.findViewById(R.id.activity_order_tabs).findViewWithTag("2").performClick();
		await(() -> rows(list) == 1 && screen(list).contains("模拟球馆包时段"));
		a.findViewById(R.id.activity_order_tabs).findViewWithTag("0").performClick();
		await(() -> rows(list) == 4);

		String[][] kinds = {
				{OrderCourseDetailActivity.class.getName(), "商家：京郊山地球场", "数量：3"},
				{OrderClassDetailActivity.class.getName(), "商家：入门团体课", "数量：1"},
				{OrderIndoorBarDetailActivity.class.getName(), "商家：国贸室内模拟球馆", "数量：2"},
				{OrderDrivingRangeDetailActivity.class.getName(), "商家：朝阳练习场", "数量：1"}};
		for (int i = 0; i < kinds.length; i++) {
			// Child and position are i + 1 because child 0 is a header row that rows does not
			// count.
			list.performItemClick(list.getChildAt(i + 1), i + 1, i + 1);
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(kinds[i][0], detail.getComponent().getClassName());
			// classOf turns the intent's component name into a class so launch can build that
			// detail screen.
			Activity d = launch(classOf(detail), detail);
			await(() -> text(d, R.id.my_order_detail_merchantTv).length() > 0);
			assertEquals(kinds[i][1], text(d, R.id.my_order_detail_merchantTv));
			assertEquals(kinds[i][2], text(d, R.id.my_order_detail_sizeTv));
		}
	}

	/** The order list keeps following the tabs after its view is torn down and rebuilt. */
	@Test
	public void orderTabsSurviveTheListBeingRebuilt() {
		signIn("13800138001", "123456");
		OrderActivity a = launch(OrderActivity.class, null);
		// Detaching and attaching twice tears down and rebuilds the fragment's view each time.
		for (int i = 0; i < 2; i++) {
			OrderAllFragment f = (OrderAllFragment) a.getSupportFragmentManager().findFragmentByTag(OrderAllFragment.TAG);
			a.getSupportFragmentManager().beginTransaction().detach(f).commit();
			// executePendingTransactions runs each commit now, so the detach has finished before
			// the attach is committed.
			a.getSupportFragmentManager().executePendingTransactions();
			a.getSupportFragmentManager().beginTransaction().attach(f).commit();
			a.getSupportFragmentManager().executePendingTransactions();
		}
		a.findViewById(R.id.activity_order_tabs).findViewWithTag("3").performClick();
		// The list is looked up only after the rebuilds, since the views from before them are
		// gone.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		await(() -> rows(list) == 1 && screen(list).contains("入门团体课四课时"));
		a.findViewById(R.id.activity_order_tabs).findViewWithTag("0").performClick();
		await(() -> rows(list) == 4);
	}

	// ---- helpers ----

	/** Switches to the booking tab and returns its view. */
	private static View bookingTab(MainActivity main) {
		main.findViewById(R.id.main_tab_booking).performClick();
		// The fragment appears after the tab click, so the lookup waits until it is in the
		// fragment manager.
		await(() -> main.getSupportFragmentManager().findFragmentByTag(OrderCourseFragment.TAG) != null);
		return main.getSupportFragmentManager().findFragmentByTag(OrderCourseFragment.TAG).getView();
	}

	/**
	 * A new server object knows no earlier sign-ins, so tokens issued before the restart are
	 * rejected.
	 */
	private void restartServer() throws Exception {
		server.stop();
		// The field is reassigned so later server.add and markPaid calls reach the running
		// instance.
		server = new StubServer();
		server.start(port());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A missing activity class fails the test as an assertion rather than as an unexpected
			// exception.
			throw new AssertionError(e);
		}
	}

	private static String day(int offset, String pattern) {
		// offset days are added as milliseconds (2 × 86400000 = 172800000), with the L keeping the
		// product in long arithmetic; the result is formatted in the default time zone.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/** What BookingCourtActivity passes for one place in the session two days ahead at 09:30. */
	private static Intent editIntent() {
		// These extras are the same keys BookingCourtActivity puts for the order form; the year
		// extra ends with a dash, as the screen joins it straight to the date.
		return new Intent().putExtra("priceId", "3").putExtra("courtName", "京北湖景球场")
				.putExtra("dataStr", day(2, "MM-dd")).putExtra("weekStr", "周一").putExtra("timeStr", "09:30")
				.putExtra("descStr", "含果岭费|含球童").putExtra("priceStr", "800")
				.putExtra("crm_cancle_rule", "开场前24小时可免费取消").putExtra("yearStr", day(2, "yyyy-"));
	}

	/** Orders for people through EditOrderActivity and returns the pay screen's intent. */
	private static Intent createOrder(int people) {
		EditOrderActivity a = launch(EditOrderActivity.class, editIntent());
		// The name field is filled in from the signed-in account.
		assertEquals("张伟", text(a, R.id.activity_order_details_NameEt));
		// The form starts at one person, so reaching people takes people − 1 taps on add.
		for (int i = 1; i < people; i++) {
			a.findViewById(R.id.activity_edit_order_add).performClick();
		}
		a.findViewById(R.id.activity_edit_order_bottomRight).performClick();
		// The form finishes itself once the order is created, and only then has it started the pay
		// screen.
		await(a::isFinishing);
		return shadowOf(a).getNextStartedActivity();
	}

	/** An unpaid order for one at 09:30 two days ahead, made through the app's service. */
	private static OrderCrmType.OrderCrm create(String token) {
		// A one-element array lets the anonymous callback hand its result back, since it can
		// capture only effectively final locals.
		final OrderCrmType[] got = new OrderCrmType[1];
		// The price id matches editIntent, so these orders are for the same session and course.
		ApiServices.getsOrderCourseListService().create_crm_order(token, "3", "1", day(2, "yyyy-MM-dd") + " 09:30",
				"张伟", "13800138001", new OrderCourseListCallBack<OrderCrmType>(null) {
					@Override
					public void success(OrderCrmType t, Response response) {
						got[0] = t;
					}

					@Override
					public void failure(RetrofitError error) {
						// Rethrowing the RetrofitError makes a failed create fail loudly instead
						// of leaving await to time out.
						throw error;
					}
				});
		await(() -> got[0] != null);
		// getData unwraps the order from the response wrapper.
		return got[0].getData();
	}

	private static void installMapApp() {
		PackageInfo map = new PackageInfo();
		// The package name is one of those the app looks for when choosing a map app.
		map.packageName = "com.baidu.BaiduMap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
	}

	/** Rows the list shows (header and footer rows not counted), after a layout pass. */
	private static int rows(ListView list) {
		// Idling the main looper for 20 ms runs posted adapter and layout work, so getCount is
		// current.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Header and footer rows are subtracted, so the count is data rows only.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void scrollToBottom(Activity a) {
		scrollToBottom(a.getWindow().getDecorView());
	}

	private static void scrollToBottom(View root) {
		ScrollView scroll = (ScrollView) root.findViewById(R.id.pullableScrollView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Scrolling by the content child's height puts the scroll view at its bottom, which
		// triggers the load-more path.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
	}

	/** A finger drags the view down by 300px. */
	private static void pullDown(View v) {
		// All four events share the same down time; the finger goes from y 10 to y 310, a 300 px
		// drag, in 10 ms steps.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 310, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 310, 0));
	}

	/** The booking tab's pull-down reloads the list, and an empty last page keeps the rows. */
	@Test
	public void bookingTabRefreshesItsListAndKeepsItAtTheEnd() throws Exception {
		// Seventeen more courses are added so the tab has two full pages of ten and an empty third
		// page.
		for (int i = 4; i <= 20; i++) {
			server.add("resources", "{\"id\":\"" + i + "\",\"name\":\"球场" + i + "\",\"address\":\"北京市\","
					+ "\"province_id\":\"1\",\"lat\":39.9,\"lng\":116.4,\"hole\":\"18\",\"style\":\"平原\"}");
		}
		View tab = bookingTab(main());
		ListView list = (ListView) tab.findViewById(R.id.listview);
		View refresh = tab.findViewById(R.id.refresh_view);
		await(() -> rows(list) == 10);
		loadMore(tab);
		await(() -> rows(list) == 20);
		// rest lets the pull layout settle before the next gesture; without it the next pull would
		// not start.
		rest();
		// The scroll view must be at its top for the pull-down to count as a refresh.
		tab.findViewById(R.id.pullableScrollView).scrollTo(0, 0);
		pullDown(refresh);
		// A refresh goes back to page 1, so the list drops to ten rows.
		await(() -> rows(list) == 10);
		rest();
		loadMore(tab);
		await(() -> rows(list) == 20);
		rest();
		loadMore(tab); // page 3 has no data
		View noData = tab.findViewById(R.id.order_course_noDataLayout);
		// The empty third page may show either the no-data layout or the toast, so either ends the
		// wait.
		await(() -> noData.isShown() || "暂无数据".equals(toast()));
		assertTrue(list.isShown());
		assertEquals(View.GONE, noData.getVisibility());
		// After the empty page, the list stays visible with its twenty rows and the no-data layout
		// stays gone.
		assertEquals(20, rows(list));
	}

	/** The booking screen offers a reload after a failed load. */
	@Test
	public void bookingScreenRetriesAFailedLoad() throws Exception {
		// The server is down before the screen starts, so its first load fails.
		server.stop();
		BookingCourtActivity a = launch(BookingCourtActivity.class, new Intent().putExtra("id", "1"));
		View fail = a.findViewById(R.id.layout_fail);
		await(fail::isShown);
		restartServer();
		a.findViewById(R.id.layout_reloadIv).performClick();
		await(() -> text(a, R.id.activity_booking_court_courseName).equals("京北湖景球场"));
		// After a successful retry the loading layout is hidden again.
		assertEquals(View.GONE, a.findViewById(R.id.layout_loadingLayout).getVisibility());
	}

	/** A court without merchant details and a session without a description can be booked. */
	@Test
	public void bookingACourtWithoutMerchantOrDescription() throws Exception {
		// This course record has no name, address, coordinates or merchant fields beyond its id,
		// province and picture.
		server.add("resources", "{\"id\":\"9\",\"province_id\":\"1\",\"picurl\":\"c/9b.jpg\"}");
		// The session is on day offset 2 from 09:00 to 10:00, with no description field.
		server.add("kicks", "{\"id\":20,\"resources_id\":\"9\",\"day\":2,\"startKickTime\":\"09:00\",\"endKickTime\":\"10:00\","
				+ "\"calCode\":\"T1\",\"dm02\":\"GOLF\",\"goodsId\":\"901\",\"goodsName\":\"上午场\",\"memberPrice\":\"500\"}");
		signIn("13800138001", "123456");
		BookingCourtActivity a = launch(BookingCourtActivity.class, new Intent().putExtra("id", "9"));
		await(() -> text(a, R.id.activity_bookingcourt_price).equals("￥500"));

		a.findViewById(R.id.activity_bookingcourt_choiceData).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) popup.findViewById(R.id.popuwindow_wheelView)).getViews().getChildAt(0).performClick();
		((WheelView) popup.findViewById(R.id.popuwindow_wheelTimeView)).getViews().getChildAt(1).performClick();
		popup.findViewById(R.id.popuwindow_btn).performClick();
		// The half-hour times start at 09:00, so child 1 is again 09:30.
		assertTrue(text(a, R.id.activity_bookingcourt_playTime).matches(day(2, "MM-dd") + " 周. 09:30"));
		// A session without a description leaves the includes text empty.
		assertEquals("", text(a, R.id.activity_bookingcourt_contain));
		installMapApp();
		// With no coordinates or address, Navigate starts nothing even with a map app installed.
		a.findViewById(R.id.iv2).performClick(); // no place to navigate to
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.activity_bookingcourt_buy).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditOrderActivity.class.getName(), edit.getComponent().getClassName());
		// The price id sent to the order form is the session's id, 20.
		assertEquals("20", edit.getStringExtra("priceId"));
		assertEquals("09:30", edit.getStringExtra("timeStr"));
	}

	/** A court without bookable sessions opens no order form. */
	@Test
	public void bookingACourtWithoutSessionsOpensNoOrderForm() throws Exception {
		// No session is added for this course, so there is nothing to book.
		server.add("resources", "{\"id\":\"9\",\"name\":\"空场球场\",\"province_id\":\"1\",\"picurl\":\"c/9b.jpg\"}");
		signIn("13800138001", "123456");
		BookingCourtActivity a = launch(BookingCourtActivity.class, new Intent().putExtra("id", "9"));
		await(() -> text(a, R.id.activity_booking_court_courseName).equals("空场球场"));
		a.findViewById(R.id.activity_bookingcourt_buy).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Submitting the order form without a sign-in asks for one. */
	@Test
	public void orderFormWithoutSignInAsksForOne() {
		EditOrderActivity a = launch(EditOrderActivity.class, editIntent());
		((EditText) a.findViewById(R.id.activity_order_details_NameEt)).setText("王五");
		((EditText) a.findViewById(R.id.activity_order_details_phoneEt)).setText("13800138001");
		a.findViewById(R.id.activity_edit_order_bottomRight).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The submit button stays enabled, so the user can submit again after signing in.
		assertTrue(a.findViewById(R.id.activity_edit_order_bottomRight).isEnabled());
	}

	/** Booking times round up to the half hour east of UTC too; a given format is used. */
	@Test
	public void bookingTimesEastOfUtcAndGivenFormats() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is changed because DateUtil works in it; finally puts it back so other
		// tests are not affected.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// 07:10 rounds up to 07:30, then times step by the half hour to the end, 08:00.
			assertEquals(Arrays.asList("07:30", "08:00"), DateUtil.getTimeList("07:10", "08:00"));
			SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
			hours.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Time zero formatted in UTC reads 00:00; moved from UTC to UTC+8 it reads 08:00.
			assertEquals("08:00", DateUtil.dateTransformBetweenTimeZone(new Date(0), hours,
					TimeZone.getTimeZone("UTC"), TimeZone.getTimeZone("Asia/Shanghai")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** Scrolls the booking tab to its end and pulls up. */
	private static void loadMore(View tab) {
		// loadMore first puts the scroll view at its bottom, then drags up from y 310 to y 10 to
		// pull the foot open.
		scrollToBottom(tab);
		long t = SystemClock.uptimeMillis();
		View v = tab.findViewById(R.id.refresh_view);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 310, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 170, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 10, 0));
	}

	/** Lets the pull layout close its head or foot, so the next pull starts. */
	private static void rest() {
		// Five seconds of idle time is enough for the pull layout's close animation and delays to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	/** A failed load-more asks for the same page at the next scroll; a failed pull-down lets the next one run. */
	@Test
	public void orderListRecoversFromFailedLoads() throws Exception {
		String token = signIn("13800138001", "123456").getToken();
		// Nine new orders plus the account's existing ones give one full page of ten and one row
		// on page 2.
		for (int i = 0; i < 9; i++) {
			create(token);
		}
		OrderListActivity a = launch(OrderListActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.activity_order_list_listView);
		await(() -> rows(list) == 10);
		// The server is stopped so the load-more request for page 2 fails.
		server.stop();
		// Clearing earlier toasts lets the await see only the failure toast.
		org.robolectric.shadows.ShadowToast.reset();
		scrollToBottom(a);
		await(() -> toast() != null);
		// The same server object is started again, so unlike restartServer the sign-in still
		// holds.
		server.start(port());
		// Scrolling to the top and then back down triggers load-more again, which must ask for
		// page 2 again.
		a.findViewById(R.id.pullableScrollView).scrollTo(0, 0);
		scrollToBottom(a);
		await(() -> rows(list) == 11);

		server.stop();
		org.robolectric.shadows.ShadowToast.reset();
		a.findViewById(R.id.pullableScrollView).scrollTo(0, 0);
		// The pull-down fails while the server is stopped; the second pull checks that the failure
		// did not block later refreshes.
		pullDown(a.findViewById(R.id.refresh_view));
		await(() -> toast() != null);
		server.start(port());
		pullDown(a.findViewById(R.id.refresh_view));
		// The successful refresh returns to page 1, so the list drops back to ten rows.
		await(() -> rows(list) == 10);
	}

	/** Back on the list after placing orders, the empty layout goes; an order in another status shows too. */
	@Test
	public void orderListShowsOrdersPlacedAfterItWasEmpty() throws Exception {
		String token = signIn("13900139002", "654321").getToken();
		// The controller is kept so the activity can be stopped and restarted like leaving and
		// coming back to it.
		ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class, null).setup();
		View empty = c.get().findViewById(R.id.activity_order_list_noOrderLayout);
		await(empty::isShown);
		// Pausing and stopping lets the later restart go through the activity's restart and start
		// steps.
		c.pause().stop();
		create(token);
		// Two orders are made, and the second one's status is changed on the server before the
		// list comes back.
		String other = create(token).order_no;
		// a status the list has no row of its own for
		((com.fasterxml.jackson.databind.node.ObjectNode) stubCall("find", "crm_orders", "order_no", other)).put("status", 5);
		// Coming back, the list loads again and must now show both orders.
		c.restart().start().resume();
		ListView list = (ListView) c.get().findViewById(R.id.activity_order_list_listView);
		await(() -> rows(list) == 2);
		// The empty layout found before is hidden once orders are shown.
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals("京北湖景球场", text(list.getChildAt(0), R.id.item_order_list_pay_courseNameTv));
	}
}
