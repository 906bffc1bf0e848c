/*
 * Drives the Discover tab, promotion detail and purchase flow, the course and driving-range list
 * screens, and the merchant detail screens against the stub server that AppTest starts fresh for
 * each test. Each test opens a screen with launch, main or detail, acts on it with clicks, search
 * text and synthetic finger drags, then calls await until the asynchronous answers have landed on
 * the main looper before checking row names, toasts and the next started intent. The expected
 * names, counts and prices come from the stub server's data; tests that need other data change it
 * through server.add or stubCall before opening a screen. List helpers skip header and footer
 * views, because the pull-to-refresh lists put a loading header at adapter position 0.
 */
package com.torvolio.gqt1872Headlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvolio.gqt1872Headlines.model.City;
import com.torvolio.gqt1872Headlines.fragment.MainFragment;
import com.torvolio.gqt1872Headlines.model.Merchant;
import com.torvolio.gqt1872Headlines.model.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The Discover tab, promotions, the course and driving-range lists, merchant details. */
public class DiscoverJobsTest extends AppTest {
	/**
	 * The refusal toast for a user who already holds an order for the promotion; tests compare
	 * toast() with it both after a server reply and after a tap the screen refuses by itself.
	 */
	private static final String LIMIT_HINT = "每个注册用户限购一次，您已抢购过，请您选择其他的产品";

	@Test
	public void discoverTabShowsBannerEntriesAndPromotions() {
		// main() marks the first-run guide as seen, so MainActivity opens straight to its tabs.
		MainActivity main = main();
		View root = discoverTab(main);
		ListView list = (ListView) root.findViewById(R.id.listview);
		ViewPager banner = (ViewPager) root.findViewById(R.id.viewpager);
		// The list and the banner load by separate requests, so the wait covers both; waiting on
		// one alone would let the assertions race the other reply.
		await(() -> rows(list) == 4 && banner.getAdapter() != null);
		assertEquals("一元体验练习场100球,室内模拟球馆两小时,入门团体课体验,球场平日18洞畅打", names(list));
		// getView builds a fresh row view for position 0, so its text can be read whether or not
		// the row has been laid out.
		assertTrue(screen(list.getAdapter().getView(0, null, list)).contains("￥1"));
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(View.GONE, root.findViewById(R.id.layout_loadingLayout).getVisibility());

		// pull down refreshes banner and list, pull up loads page 1 again: the rows are replaced
		View refresh = root.findViewById(R.id.refresh_view);
		// The refresh brings back equal data, so the test keeps the first row object and the
		// banner adapter and later compares them by identity (!=) to see that a new reply replaced
		// them.
		Object firstRow = list.getItemAtPosition(0), pictures = banner.getAdapter();
		// A drag from y 100 to y 400 is a 300-pixel pull down, sent as five moves of 60 pixels
		// each by drag.
		drag(refresh, 100, 400);
		assertTrue(screen(refresh).contains("正在刷新..."));
		await(() -> list.getItemAtPosition(0) != firstRow && banner.getAdapter() != pictures);
		// Advancing the looper clock three seconds lets the header switch from the refreshing
		// label to the success label; the further second lets it close before the next pull.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(screen(refresh).contains("刷新成功"));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Object refreshedRow = list.getItemAtPosition(0);
		((ScrollView) list.getParent().getParent()).scrollTo(0, 100000);
		// The list sits two levels inside a ScrollView; once that is scrolled to its end, an
		// upward drag counts as a pull-up instead of a scroll.
		drag(refresh, 400, 100);
		assertTrue(screen(refresh).contains("正在加载..."));
		await(() -> list.getItemAtPosition(0) != refreshedRow);
		// The pull-up loaded page 1 again, so the four rows were replaced rather than added to.
		assertEquals(4, rows(list));

		root.findViewById(R.id.img_course).performClick();
		// next() takes the next started intent off the activity's queue, so each click must be
		// read before the next one or the intents would be checked against the wrong screen.
		assertEquals(CourseLocationListActivity.class.getName(), next(main).getComponent().getClassName());
		root.findViewById(R.id.img_drivingRange).performClick();
		assertEquals(DrivingRangeLocationListActivity.class.getName(), next(main).getComponent().getClassName());
		// Row 1 is the second promotion, whose id "2" the detail intent must carry.
		click(list, 1);
		Intent detail = next(main);
		assertEquals(OneYuanProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", ((Product) detail.getSerializableExtra("product")).getId());
	}

	@Test
	public void discoverTabWithoutServerOffersReload() throws Exception {
		// Stopping the server before the tab opens makes the first request fail, which shows the
		// fail layout and the connection toast.
		server.stop();
		View root = discoverTab(main());
		View fail = root.findViewById(R.id.layout_fail);
		await(() -> fail.getVisibility() == View.VISIBLE);
		assertEquals("无法连接到服务器，请重试！", toast());

		// base_url fixes the port, so the new server takes the same one; because the field is
		// reassigned, the @After step stops this second server.
		server = new StubServer();
		server.start(port());
		root.findViewById(R.id.layout_reloadIv).performClick();
		// The fail layout hides as soon as reload is tapped, before any reply arrives.
		assertEquals(View.GONE, fail.getVisibility());
		ListView list = (ListView) root.findViewById(R.id.listview);
		await(() -> rows(list) == 4);
		assertEquals(View.GONE, root.findViewById(R.id.layout_loadingLayout).getVisibility());
	}

	@Test
	public void promotionDetailShowsStockReviewsAndMerchants() {
		OneYuanProductDetailActivity detail = detail("1");
		assertEquals("一元体验练习场100球", text(detail, R.id.product_name));
		assertEquals("￥1", text(detail, R.id.price));
		assertEquals("￥80", text(detail, R.id.old_price));
		assertEquals("12", text(detail, R.id.buy_number));
		// Twelve bought and 38 left, as the stub data gives for promotion 1.
		assertEquals("人购买，还剩38", text(detail, R.id.product_leave));
		assertEquals("每人限购1份", text(detail, R.id.buy_limit));
		ListView merchants = (ListView) detail.findViewById(R.id.listview);
		assertEquals("朝阳练习场,岳麓练习场", names(merchants));
		// The review count arrives by its own request after the price, so it is awaited
		// separately.
		await(() -> text(detail, R.id.evaluation_number).equals("2"));

		click(merchants, 1);
		Intent range = next(detail);
		assertEquals(DrivingRangeDetailActivity.class.getName(), range.getComponent().getClassName());
		assertEquals("岳麓练习场", ((Merchant) range.getSerializableExtra("COURSE")).getName());

		// all reviews of the first merchant: those of every promotion it takes part in, newest first
		detail.findViewById(R.id.ratingbar_view).performClick();
		// The rating bar starts the all-reviews screen; launching it with that intent shows what
		// the detail screen passes on.
		CommenEvaluationAllActivity reviews = launch(CommenEvaluationAllActivity.class, next(detail));
		ListView list = (ListView) reviews.findViewById(R.id.listview);
		await(() -> list.getCount() == 2);
		// Each review row is a plain string of reviewer, stars and text, and the newer review
		// comes first.
		assertEquals("张伟  4星\n场地干净", list.getItemAtPosition(0));
		assertEquals("李娜  5星\n很划算", list.getItemAtPosition(1));
	}

	@Test
	public void buyingAPromotionNeedsLoginOncePerUserAndStaysUnpaid() {
		OneYuanProductDetailActivity detail = detail("1");
		// With nobody signed in, buying sends the user to LoginActivity instead of paying.
		detail.findViewById(R.id.btn_buy).performClick();
		assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());

		// signIn saves the user through UserServiceImpl, so the already open detail screen sees
		// them on its next tap.
		signIn("13900139002", "654321");
		detail.findViewById(R.id.btn_buy).performClick();
		// The buy check goes to the server first, so the pay screen's intent is waited for rather
		// than read at once.
		Intent pay = await(detail);
		assertEquals(OneYuanOrderPayActivity.class.getName(), pay.getComponent().getClassName());
		// This user has bought nothing, so one purchase remains under the one-per-person limit.
		assertEquals(1, pay.getIntExtra("remain_count", 0));

		OneYuanOrderPayActivity payScreen = launch(OneYuanOrderPayActivity.class, pay);
		assertEquals("￥1", text(payScreen, R.id.price));
		payScreen.findViewById(R.id.btn_pay).performClick();
		await(() -> text(payScreen, R.id.pay_status).length() > 0);
		// The order number comes from the server, so only its shape is checked; the assertion
		// message shows the actual status text when it fails.
		assertTrue(text(payScreen, R.id.pay_status), text(payScreen, R.id.pay_status).matches("订单SO\\d+未支付"));
		// WeChat payment cannot finish under Robolectric, so the order stays unpaid and the screen
		// says so.
		assertEquals("微信支付未完成", toast());

		// the order now counts as this user's one purchase
		OneYuanProductDetailActivity again = detail("1");
		// A new detail screen still finds the unpaid order, so the server refuses and no pay
		// screen starts.
		again.findViewById(R.id.btn_buy).performClick();
		await(() -> LIMIT_HINT.equals(toast()));
		assertNull(next(again));
	}

	@Test
	public void purchaseRefusalsComeFromTheServerAndStay() {
		signIn("13800138001", "123456");
		// user 1 bought promotion 1 before
		OneYuanProductDetailActivity bought = detail("1");
		bought.findViewById(R.id.btn_buy).performClick();
		await(() -> LIMIT_HINT.equals(toast()));
		// Resetting the toast proves that the second refusal is new; it is read without await, so
		// the screen gives it without asking the server again.
		ShadowToast.reset();
		bought.findViewById(R.id.btn_buy).performClick();
		assertEquals(LIMIT_HINT, toast());

		// promotion 2 is sold out; later taps give the screen's own refusal
		OneYuanProductDetailActivity soldOut = detail("2");
		assertEquals("人购买，还剩0", text(soldOut, R.id.product_leave));
		soldOut.findViewById(R.id.btn_buy).performClick();
		// The first tap on the sold-out promotion gets the server's sold-out toast; the second tap
		// gets the screen's own refusal at once, with no request.
		await(() -> "商品已售罄".equals(toast()));
		soldOut.findViewById(R.id.btn_buy).performClick();
		assertEquals("已存在订单，不能预订！", toast());
		assertNull(next(soldOut));

		// a second order screen opened before the first paid is refused by the server too
		signIn("13900139002", "654321");
		OneYuanProductDetailActivity detail = detail("1");
		detail.findViewById(R.id.btn_buy).performClick();
		Intent pay = await(detail);
		OneYuanOrderPayActivity first = launch(OneYuanOrderPayActivity.class, pay);
		// Both pay screens come from one intent; after the first creates the order, the second
		// one's pay is refused by the server and its status stays empty.
		OneYuanOrderPayActivity second = launch(OneYuanOrderPayActivity.class, pay);
		first.findViewById(R.id.btn_pay).performClick();
		await(() -> text(first, R.id.pay_status).length() > 0);
		second.findViewById(R.id.btn_pay).performClick();
		await(() -> LIMIT_HINT.equals(toast()));
		assertEquals("", text(second, R.id.pay_status));
	}

	@Test
	public void courseListPagesSortsSearchesChoosesProvinceAndOpens() {
		CourseLocationListActivity courses = launch(CourseLocationListActivity.class, null);
		ListView list = list(courses);
		ViewPager banner = (ViewPager) courses.findViewById(R.id.viewpager);
		// A page holds ten courses; with a single banner picture the page indicator is hidden.
		await(() -> rows(list) == 10 && banner.getAdapter() != null);
		assertEquals(1, banner.getAdapter().getCount());
		assertEquals(View.INVISIBLE, courses.findViewById(R.id.viewpager_indicator).getVisibility());
		pull(list, false);
		// Page 2 holds the one remaining course, giving 11 rows.
		await(() -> rows(list) == 11);

		courses.findViewById(R.id.view_price).performClick();
		await(() -> names(list).startsWith("岳麓山地球场,湘江森林球场,京西丘陵球场,"));
		// the sorted list starts again at page 1, and a pull-up adds the rest, none twice
		assertEquals(10, rows(list));
		pull(list, false);
		await(() -> !refreshing(list));
		// Eleven distinct names in eleven rows show that the sorted page 2 repeated none of page
		// 1.
		assertEquals(11, new HashSet<>(Arrays.asList(names(list).split(","))).size());
		assertEquals(11, rows(list));
		courses.findViewById(R.id.view_evaluation).performClick();
		await(() -> names(list).startsWith("椰风海岸球场,"));
		((EditText) courses.findViewById(R.id.search_name)).setText("森林");
		courses.findViewById(R.id.btn_search).performClick();
		await(() -> names(list).equals("湘江森林球场"));

		// the chosen province keeps the rating order
		chooseProvince(courses, "北京");
		// Choosing a province keeps the current rating sort, so its three courses come in rating
		// order.
		await(() -> names(list).equals("温榆河湿地球场,京郊山地球场,京西丘陵球场"));
		assertEquals("北京", text(courses, R.id.user_location));
		courses.findViewById(R.id.view_price).performClick();
		await(() -> names(list).equals("京西丘陵球场,京郊山地球场,温榆河湿地球场"));
		// the nearest tab sorts and reloads too
		courses.findViewById(R.id.view_location).performClick();
		await(() -> names(list).equals("京郊山地球场,京西丘陵球场,温榆河湿地球场"));
		// The active sort tab is disabled, so tapping it again sends no second request.
		assertFalse(courses.findViewById(R.id.view_location).isEnabled());

		// In nearest order row 1 is the second course listed above.
		click(list, 1);
		Intent detail = next(courses);
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("京西丘陵球场", ((Merchant) detail.getSerializableExtra("COURSE")).getName());
		courses.findViewById(R.id.top_right_btn).performClick();
		// The map screen takes the province as its title and lists the same courses in nearest
		// order.
		CourseLocationActivity map = launch(CourseLocationActivity.class, next(courses));
		assertEquals("北京", text(map, R.id.top_title_view));
		assertEquals("京郊山地球场,京西丘陵球场,温榆河湿地球场", names((ListView) map.findViewById(R.id.listview)));
	}

	@Test
	public void courseListEmptyPageSearchAndNoProvince() {
		CourseLocationListActivity courses = launch(CourseLocationListActivity.class, null);
		ListView list = list(courses);
		await(() -> rows(list) == 10);
		pull(list, false);
		await(() -> rows(list) == 11);
		// page 3 is empty: the rows stay, and a pull-down starts again from page 1
		ShadowToast.reset();
		// Page 3 is empty: the eleven rows stay and no toast is shown.
		pull(list, false);
		await(() -> !refreshing(list));
		assertEquals(11, rows(list));
		assertNull(toast());
		// A pull-down starts over at page 1, leaving ten rows.
		pull(list, true);
		await(() -> rows(list) == 10);

		courses.findViewById(R.id.btn_search).performClick();
		// An empty search is refused on the screen with no request, so the toast is read at once.
		assertEquals("请输入球场名称！", toast());
		((EditText) courses.findViewById(R.id.search_name)).setText("沙漠");
		courses.findViewById(R.id.btn_search).performClick();
		await(() -> "搜索无此球场!".equals(toast()));
		// A search with no hit leaves the previous ten rows in place.
		assertEquals(10, rows(list));

		// without a location or a chosen province, "nearest" finds no province and keeps the list
		courses.findViewById(R.id.view_price).performClick();
		await(() -> names(list).startsWith("岳麓山地球场,"));
		ShadowToast.reset();
		courses.findViewById(R.id.view_location).performClick();
		// With no location and no chosen province the nearest sort has nothing to load, so the
		// list keeps the price order.
		await(() -> "当前城市无球场！".equals(toast()));
		assertTrue(names(list).startsWith("岳麓山地球场,"));
	}

	@Test
	public void drivingRangeListPagesSortsSearchesChoosesProvinceAndOpens() {
		DrivingRangeLocationListActivity ranges = launch(DrivingRangeLocationListActivity.class, null);
		ListView list = list(ranges);
		ViewPager banner = (ViewPager) ranges.findViewById(R.id.viewpager);
		await(() -> rows(list) == 4 && banner.getAdapter() != null);
		assertEquals("朝阳练习场,浦东练习场,岳麓练习场,奥森练习场", names(list));
		assertEquals(1, banner.getAdapter().getCount());
		pull(list, false);
		await(() -> !refreshing(list));
		// All four driving ranges fit on page 1, so a pull-up adds no rows.
		assertEquals(4, rows(list));

		// price and rating sorts need a province
		ranges.findViewById(R.id.view_price).performClick();
		// Without a province the price sort is refused at once, before any request.
		assertEquals("当前城市无练习场！", toast());
		((EditText) ranges.findViewById(R.id.search_name)).setText("岳麓");
		ranges.findViewById(R.id.btn_search).performClick();
		await(() -> names(list).equals("岳麓练习场"));

		chooseProvince(ranges, "北京");
		await(() -> names(list).equals("奥森练习场,朝阳练习场"));
		assertEquals("北京", text(ranges, R.id.user_location));
		ranges.findViewById(R.id.view_location).performClick();
		// The nearest and rating tabs each reorder the two ranges of the chosen province.
		await(() -> names(list).equals("朝阳练习场,奥森练习场"));
		ranges.findViewById(R.id.view_evaluation).performClick();
		await(() -> names(list).equals("奥森练习场,朝阳练习场"));
		pull(list, true);
		await(() -> !refreshing(list));
		// A pull-down under a sort reloads the same order.
		assertEquals("奥森练习场,朝阳练习场", names(list));

		click(list, 1);
		Intent detail = next(ranges);
		assertEquals(DrivingRangeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("朝阳练习场", ((Merchant) detail.getSerializableExtra("COURSE")).getName());
	}

	@Test
	public void merchantDetailScreensListTheirProducts() {
		// a promotion's merchants open the detail screen of their kind
		assertProducts(DrivingRangeDetailActivity.class, merchantOf("1", 0), "一元体验练习场100球  ￥1");
		// Each promotion's merchant opens the detail screen that matches its kind.
		assertProducts(IndoorBarDetailActivity.class, merchantOf("2", 0), "室内模拟球馆两小时  ￥49");
		// the course's ended promotion is not listed
		assertProducts(CourseDetailActivity.class, merchantOf("5", 0), "球场平日18洞畅打  ￥399");
		// classes have no detail screen
		assertNull(merchantOf("3", 0));
	}

	@Test
	public void merchantWithoutProductsSaysSo() {
		// Searching narrows the list to the one course that has no products.
		CourseLocationListActivity courses = launch(CourseLocationListActivity.class, null);
		ListView list = list(courses);
		((EditText) courses.findViewById(R.id.search_name)).setText("东海");
		courses.findViewById(R.id.btn_search).performClick();
		await(() -> names(list).equals("东海滨海球场"));
		click(list, 0);
		CourseDetailActivity detail = launch(CourseDetailActivity.class, next(courses));
		// The detail screen asks for the merchant's products and shows a toast when there are
		// none, leaving its list empty.
		await(() -> "暂无产品".equals(toast()));
		assertEquals("东海滨海球场", text(detail, R.id.top_title_view));
		assertEquals(0, ((ListView) detail.findViewById(R.id.listview)).getCount());
	}

	/** Taps a merchant row of a promotion's detail screen; the screen it starts, or null. */
	private static Intent merchantOf(String productId, int row) {
		// The detail screen is fully loaded before its merchant row is tapped.
		OneYuanProductDetailActivity detail = detail(productId);
		click((ListView) detail.findViewById(R.id.listview), row);
		return next(detail);
	}

	private static void assertProducts(Class<? extends Activity> screen, Intent intent, String products) {
		// The class check comes before launch, so a wrong screen fails here rather than inside
		// launch.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity detail = launch(screen, intent);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		await(() -> list.getCount() > 0);
		assertEquals(((Merchant) intent.getSerializableExtra("COURSE")).getName(), text(detail, R.id.top_title_view));
		// Each product row reads as name, two spaces, then the price, and exactly one row is
		// expected.
		assertEquals(products, list.getItemAtPosition(0));
		assertEquals(1, list.getCount());
	}

	/** Taps the list's province label, picks the province and returns to the list. */
	private static void chooseProvince(Activity listScreen, String name) {
		listScreen.findViewById(R.id.user_location).performClick();
		// The label starts the province picker for a result, which this reads from the shadow's
		// result queue.
		ShadowActivity.IntentForResult pick = shadowOf(listScreen).getNextStartedActivityForResult();
		ChoiceLocationActivity choice = launch(ChoiceLocationActivity.class, pick.intent);
		GridView grid = (GridView) choice.findViewById(R.id.MyGridView);
		// The picker's grid fills from the server; five provinces are expected.
		await(() -> grid.getCount() == 5);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((City) grid.getItemAtPosition(i)).getName())) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		assertTrue(choice.isFinishing());
		// The result is delivered as cancelled with no data, so the list screen must take the
		// chosen province from elsewhere than this result.
		shadowOf(listScreen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
	}

	private static ListView list(Activity listScreen) {
		// PullToRefreshListView wraps the ListView that holds the adapter and the rows.
		return ((PullToRefreshListView) listScreen.findViewById(R.id.listview)).getRefreshableView();
	}

	/** Scrolls the list to its top and pulls down (down true), or to its end and pulls up. */
	private static void pull(ListView list, boolean down) {
		// Scrolls at most 50 steps of 100 pixels; canScrollVertically with -1 asks about the top,
		// with 1 about the end.
		for (int i = 0; i < 50 && list.canScrollVertically(down ? -1 : 1); i++) {
			list.scrollListBy(down ? -100 : 100);
		}
		// The drag goes to the pull-to-refresh wrapper, which handles the gesture, and a loading
		// header must show right after it.
		drag((View) list.getParent(), down ? 100 : 400, down ? 400 : 100);
		assertTrue(refreshing(list));
	}

	/** True while the list's loading header shows. */
	private static boolean refreshing(ListView list) {
		// Adapter position 0 is the loading header, which is visible only while a refresh or load
		// runs.
		return list.getAdapter().getView(0, null, list).getVisibility() == View.VISIBLE;
	}

	/** Opens a promotion's detail screen as the Discover list does and waits for its data. */
	private static OneYuanProductDetailActivity detail(String id) {
		Product product = new Product();
		product.setId(id);
		OneYuanProductDetailActivity detail = launch(OneYuanProductDetailActivity.class,
				new Intent().putExtra("product", product));
		// The price is filled by the product reply, so a non-empty price means the screen has its
		// data.
		await(() -> text(detail, R.id.price).length() > 0);
		return detail;
	}

	/** Waits for the activity to start another one and returns its intent. */
	private static Intent await(Activity activity) {
		Intent[] next = new Intent[1];
		// next() removes the intent it returns, so the one-element array keeps the intent found
		// inside the lambda instead of reading the queue a second time.
		await(() -> (next[0] = next(activity)) != null);
		return next[0];
	}

	private static int rows(ListView list) {
		// Before the first reply the adapter is null and the count is 0; otherwise the loading
		// header and any footers are left out.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	/** The item_name of every row, comma-separated. */
	private static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(list); i++) {
			// Row i sits after the header views in the adapter.
			View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
			sb.append(i > 0 ? "," : "").append(text(row, R.id.item_name));
		}
		return sb.toString();
	}

	private static void click(ListView list, int row) {
		// The same header offset turns a visible row number into an adapter position.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger drag from fromY to toY (pixels) on the view, as a pull-to-refresh needs. */
	private static void drag(View v, int fromY, int toY) {
		// All events share the down time t; moves are 10 ms apart and evenly spaced, so 100 to 400
		// passes 160, 220, 280, 340 and 400 before the up at t+60.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Search hits get no page 2 added; a province chosen after paging starts at its first page. */
	@Test
	public void courseListPullUpAfterSearchAndNewProvinceAfterPaging() {
		CourseLocationListActivity courses = launch(CourseLocationListActivity.class, null);
		ListView list = list(courses);
		await(() -> rows(list) == 10);
		// The search hit gets no page 2 rows added from the full list.
		searchThenPullUp(courses, list, "森林", "湘江森林球场");

		pull(list, true);
		await(() -> rows(list) == 10);
		pull(list, false);
		// After paging to 11 rows, a newly chosen province must start at its first page with only
		// its own three courses.
		await(() -> rows(list) == 11);
		chooseProvince(courses, "北京");
		await(() -> names(list).equals("京郊山地球场,京西丘陵球场,温榆河湿地球场"));
	}

	/** A pull-up under driving-range search hits adds no page of the province list. */
	@Test
	public void drivingRangeSearchHitsGetNoPageAdded() throws Exception {
		// Seven more ranges with ids 30 to 36 make eleven in all, so page 1 fills with ten and a
		// page 2 exists to be wrongly added.
		for (int i = 0; i < 7; i++) {
			server.add("merchants", "{\"id\":\"" + (30 + i) + "\",\"type_id\":\"1\",\"name\":\"通州练习场" + i
					+ "\",\"address\":\"北京市通州区\",\"province_id\":\"1\",\"lat\":39.9,\"lng\":116.6,"
					+ "\"price\":\"70\",\"star\":\"4.0\",\"cover\":\"m/1.jpg\"}");
		}
		DrivingRangeLocationListActivity ranges = launch(DrivingRangeLocationListActivity.class, null);
		ListView list = list(ranges);
		await(() -> rows(list) == 10);
		searchThenPullUp(ranges, list, "岳麓", "岳麓练习场");
	}

	/** With no promotion on sale, the Discover tab still ends its loading and shows the rest. */
	@Test
	public void discoverTabWithoutPromotionsStopsLoading() throws Exception {
		((com.fasterxml.jackson.databind.node.ArrayNode) stubCall("table", "products")).removeAll();
		// The products table has been emptied, so the promotion list comes back empty while the
		// banner still loads.
		View root = discoverTab(main());
		ViewPager banner = (ViewPager) root.findViewById(R.id.viewpager);
		await(() -> banner.getAdapter() != null);
		// The loading layout must close even though no promotion rows arrive.
		await(() -> root.findViewById(R.id.layout_loadingLayout).getVisibility() == View.GONE);
		assertEquals(0, rows((ListView) root.findViewById(R.id.listview)));
	}

	/** Searches the list for a name, pulls up under the one hit, and checks that nothing was added. */
	private static void searchThenPullUp(Activity a, ListView list, String name, String hit) {
		((EditText) a.findViewById(R.id.search_name)).setText(name);
		a.findViewById(R.id.btn_search).performClick();
		await(() -> names(list).equals(hit));
		// The drag is sent without scrolling first, because the single hit leaves the list at its
		// end.
		drag((View) list.getParent(), 400, 100);
		await(() -> !refreshing(list));
		// The list still holds only the hit after the load ends.
		assertEquals(hit, names(list));
	}

	/** Switches to the Discover tab and returns its view. */
	private static View discoverTab(MainActivity main) {
		main.findViewById(R.id.main_tab_discover).performClick();
		// The tab's fragment is added asynchronously, so its tag is awaited before its view is
		// read.
		await(() -> main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG) != null);
		return main.getSupportFragmentManager().findFragmentByTag(MainFragment.TAG).getView();
	}
}
