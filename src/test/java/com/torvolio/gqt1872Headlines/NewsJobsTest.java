/*
 * Drives the news screens end to end against the stubserver.StubServer held in the inherited
 * server field, from the launcher's news tab through articles, videos, albums, topics, search,
 * comments, favourites and sharing. Helpers prepare or poke the UI: home and feed open the tab and
 * wait for its fragment and first page, click taps a row and returns the intent that tap started,
 * and pull replays a drag that triggers a refresh. mHome is shared state that home sets and that
 * later click calls read started intents from. Several tests stop the server and assign a new one
 * started on the same port(), so later requests reach the new instance.
 */
package com.torvolio.gqt1872Headlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import com.torvolio.gqt1872Headlines.fragment.SBInformationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/** The news: each job from the screen the user is on, then the faults they rest on. */
public class NewsJobsTest extends AppTest {

	/**
	 * Set by home(), so feed() or home() must run before any click(list, …, mHome) call that reads
	 * intents from it.
	 */
	private MainActivity mHome;

	/** The launcher's news tab. */
	private View home() {
		// The fragment may not exist yet when main() returns, so the lookup by tag is awaited
		// before its view is read.
		mHome = main();
		await(() -> mHome.getSupportFragmentManager().findFragmentByTag(SBInformationFragment.TAG) != null);
		return mHome.getSupportFragmentManager().findFragmentByTag(SBInformationFragment.TAG).getView();
	}

	/** The news tab with its first page loaded. */
	private View feed() {
		View root = home();
		ListView list = (ListView) root.findViewById(R.id.fragment_information_listView);
		// rows leaves out footers, so a list holding only its load-more footer still counts as
		// empty here.
		await(() -> rows(list) > 0);
		return root;
	}

	private static int rows(ListView list) {
		// Only footers are subtracted; for example, 10 items plus one footer give getCount 11 and
		// a result of 10.
		return list.getCount() - list.getFooterViewsCount();
	}

	private static Intent next(Activity a) {
		// Robolectric pops the intent from its queue, so every call consumes one; a second call
		// for the same tap returns a later intent or null.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps a row and returns the screen it opens. */
	private static Intent click(ListView list, int position, Activity a) {
		// The view argument is null and the id equals the position, so the index passed in is the
		// adapter position, with headers included.
		list.performItemClick(null, position, position);
		return next(a);
	}

	private static void assertOpens(Intent intent, Class<?> screen, int id) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// -1 is the default when the extra is absent, so an intent without an id fails against any
		// expected id other than -1.
		assertEquals(id, intent.getIntExtra("id", -1));
	}

	private static void scrollToBottom(View root, int scrollId) {
		((ScrollView) root.findViewById(scrollId)).scrollTo(0, 100000);
	}

	/** A drag down the news tab, far enough to refresh. */
	private static void pull(View root) {
		// The scroll view is reset to the top first so that the drag counts as a pull rather than
		// a scroll. The down, move and up events all carry one timestamp and travel 590 pixels
		// down the header frame.
		View frame = root.findViewById(R.id.rotate_header_web_view_frame);
		((ScrollView) root.findViewById(R.id.pullableScrollView)).scrollTo(0, 0);
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/**
	 * Returns the refresh message from the header. The idle after reading it lets back-to-back
	 * pulls, as in refreshAfterPaging, each find the header closed again.
	 */
	private static String hotNews(View root) {
		View hot = root.findViewById(R.id.fragment_information_hotNews);
		await(() -> hot.getVisibility() == View.VISIBLE);
		String s = text(root, R.id.fragment_information_hotNews);
		// the header closes after two seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return s;
	}

	/**
	 * Generic so that callers keep the concrete activity type; the title having any text is taken
	 * as the screen's data having arrived.
	 */
	private static <T extends Activity> T loaded(T a, int titleId) {
		await(() -> text(a, titleId).length() > 0);
		return a;
	}

	private static NewsDetailsActivity article(ActivityController<NewsDetailsActivity> c) {
		return loaded(c.get(), R.id.scrollview_news_details_titleTv);
	}

	private static ActivityController<NewsDetailsActivity> articleScreen(int id) {
		// setup() runs create, start, resume and visible, so the controller comes back with the
		// activity already fetching the given id.
		return Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("id", id)).setup();
	}

	private static int star(Activity a) {
		// Reads the resource id the drawable was created from, so tests compare against R.drawable
		// ids rather than pixels.
		return shadowOf(((ImageView) a.findViewById(R.id.activity_news_details_starIv)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Title colour a row shows once its article has been read.
	 */
	private static final int READ = Color.parseColor("#808080");

	private static int titleColour(ListView list, int position) {
		// getChildAt counts visible child views, not adapter positions, so this matches position
		// only while the first row is the first child.
		return ((TextView) list.getChildAt(position).findViewById(R.id.item_information_news_headTv)).getCurrentTextColor();
	}

	/** The feed by type, routing by type, the autoplaying banner, load more, pull to refresh. */
	@Test
	public void browseTheFeed() {
		View root = feed();
		ListView list = (ListView) root.findViewById(R.id.fragment_information_listView);
		// the banner first: it turns on a real-time timer, five seconds after the tab shows
		ViewPager banner = (ViewPager) root.findViewById(R.id.fragment_information_viewPager);
		await(() -> banner.getAdapter() != null);
		// The page count is checked again after two refreshes in refreshAfterPaging, where any
		// appended pages would change it.
		assertEquals(119, banner.getAdapter().getCount());
		assertEquals("夏季联赛报名\n公开赛专题\n图集：海滨球场日落\n夏季联赛报名\n图集：海滨球场日落\n公开赛专题\n夏季联赛报名\n", screen(banner));
		int page = banner.getCurrentItem();
		// Requiring exactly one step from the captured page shows that the autoplay moved the
		// pager on its own.
		await(() -> banner.getCurrentItem() == page + 1);

		// The first page holds 10 rows; positions 1, 4, 5, 6 and 7 below each route by their type
		// to a different screen.
		assertEquals(10, rows(list));
		String shown = screen(list);
		assertTrue(shown, shown.startsWith("置顶：本季赛历公布\n赛事\n赛事部\n04-01\n公开赛首轮战报：新人领跑\n"));
		assertTrue(shown, shown.contains("\n挥杆教学：如何稳定上杆\n") && shown.contains("\n专题：公开赛全程追踪\n")
				&& shown.contains("\n图集：海滨球场日落\n") && shown.contains("\n夏季球具特惠\n"));

		Intent read = click(list, 1, mHome);
		assertOpens(read, NewsDetailsActivity.class, 1);
		// back from the article, its row shows as read
		launch(NewsDetailsActivity.class, read);
		// receiveResult matches the pending request by the started intent, so it must be the same
		// object click returned; result code 10 with null data is what turns the title grey.
		shadowOf(mHome).receiveResult(read, 10, null);
		await(() -> titleColour(list, 1) == READ);
		assertOpens(click(list, 4, mHome), VideoVitamioActivity.class, 4);
		// Topics take their id as a string extra, unlike the int id the other screens get.
		Intent topic = click(list, 5, mHome);
		assertEquals(TopicsActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("1", topic.getStringExtra("id"));
		Intent album = click(list, 6, mHome);
		assertOpens(album, AlbumActivity.class, 6);
		// The album's pictures travel in the intent as a serializable list, three of them for row
		// 6.
		assertEquals(3, ((List<?>) album.getSerializableExtra("albumList")).size());
		Intent ad = click(list, 7, mHome);
		assertEquals(AdvActivity.class.getName(), ad.getComponent().getClassName());
		// Ads open AdvActivity with the link and title as string extras rather than an id.
		assertEquals("http://ads.example/summer", ad.getStringExtra("url"));
		assertEquals("夏季球具特惠", ad.getStringExtra("name"));

		scrollToBottom(root, R.id.pullableScrollView);
		await(() -> rows(list) > 10);
		// page 2 holds 6 items; the type 8 one has no screen and is left out
		assertEquals(15, rows(list));
		assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_information_bottomLayout).getVisibility());

		// The headline is published before the pull so that the refresh must report exactly one
		// new item.
		server.publish("新赛季揭幕战开打", 1, 0);
		pull(root);
		assertEquals("成功为您推荐1条新资讯", hotNews(root));
		// A refresh resets the list to its first page: 10 rows, dropping the 5 that paging added.
		assertEquals(10, rows(list));
		// The new item pushes the read article from row 1 down to row 2, which is why the colour
		// check below uses index 2.
		assertTrue(screen(list).contains("\n新赛季揭幕战开打\n"));
		// the read mark is kept on the device
		await(() -> titleColour(list, 2) == READ);
	}

	/** Refreshing twice keeps one set of banner pages; paging after a refresh still drops unknown types. */
	@Test
	public void refreshAfterPaging() {
		View root = feed();
		ListView list = (ListView) root.findViewById(R.id.fragment_information_listView);
		scrollToBottom(root, R.id.pullableScrollView);
		// Paging first forces the refresh to discard rows beyond the first page; 15 is 10 plus the
		// five listed items of page 2.
		await(() -> rows(list) == 15);
		pull(root);
		// With nothing published, both pulls must report zero new items, and the second shows that
		// a refresh right after a refresh still opens the header.
		assertEquals("0更新,去挥一杆吧~", hotNews(root));
		pull(root);
		assertEquals("0更新,去挥一杆吧~", hotNews(root));
		// Still 119 after two refreshes, so refreshing replaces the banner pages rather than
		// appending them.
		assertEquals(119, ((ViewPager) root.findViewById(R.id.fragment_information_viewPager)).getAdapter().getCount());
		assertEquals(10, rows(list));
		scrollToBottom(root, R.id.pullableScrollView);
		await(() -> rows(list) > 10);
		// Paging again gives the same 15, so the unlisted type is also dropped from pages loaded
		// after a refresh.
		assertEquals(15, rows(list));
	}

	/** Without the server the feed offers a reload, which works once the server is back. */
	@Test
	public void feedOfflineThenReload() throws Exception {
		// The server is stopped before the tab opens, so the very first load fails.
		server.stop();
		View root = home();
		await(() -> root.findViewById(R.id.layout_fail).getVisibility() == View.VISIBLE);
		assertEquals("无法连接到服务器，请重试！", toast());
		// A new server on the same port() replaces the stopped one, so the reload goes to the same
		// address.
		server = new stubserver.StubServer();
		server.start(port());
		// The reload must both fill the list and hide the loading layer; the second await catches
		// a layer left on screen over a filled list.
		root.findViewById(R.id.layout_reloadIv).performClick();
		ListView list = (ListView) root.findViewById(R.id.fragment_information_listView);
		await(() -> rows(list) == 10);
		await(() -> root.findViewById(R.id.layout_loadingLayout).getVisibility() == View.GONE);
	}

	/** An article the server no longer has shows the reload panel instead of a page. */
	@Test
	public void missingArticle() {
		// Id 99 is unknown to the server; the test does not wait for a title because none will
		// arrive.
		NewsDetailsActivity a = articleScreen(99).get();
		await(() -> a.findViewById(R.id.layout_fail).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.outTimeLayout).getVisibility());
		// The title stays empty, so no part of an article was shown before the failure.
		assertEquals("", text(a, R.id.scrollview_news_details_titleTv));
	}

	/** Text, keyword tags (one opens the search), recommended, comments preview and the ad. */
	@Test
	public void readAnArticle() {
		NewsDetailsActivity a = article(articleScreen(1));
		assertEquals("公开赛首轮战报：新人领跑", text(a, R.id.scrollview_news_details_titleTv));
		assertEquals("本站记者 05-15 来源:本站", text(a, R.id.scrollview_news_details_infoTv));
		// The body WebView is added at runtime as the layout's first child; the shadow records the
		// last loadDataWithBaseURL call, so its HTML can be checked.
		WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.scrollview_news_details_webviewLayout)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>公开赛首轮结束，新人以低于标准杆六杆领跑。</p>"));
		ViewGroup tags = (ViewGroup) a.findViewById(R.id.flowLayout);
		assertEquals("公开赛\n战报\n", screen(tags));
		// The first tag starts a search carrying the keyword, the article's type (3) as typeId and
		// the article's own id (1) as news_id.
		tags.getChildAt(0).performClick();
		Intent search = next(a);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("公开赛", search.getStringExtra("keyword"));
		assertEquals(3, search.getIntExtra("typeId", 0));
		assertEquals(1, search.getIntExtra("news_id", 0));

		String recommended = screen(a.findViewById(R.id.scrollview_news_details_listView_recommend));
		assertTrue(recommended, recommended.contains("公开赛次轮：卫冕冠军追至第二") && recommended.contains("公开赛决赛轮前瞻"));
		String comments = screen(a.findViewById(R.id.scrollview_news_details_listView_commend));
		assertTrue(comments, comments.startsWith("张*\n05-15\n卫冕冠军加油\n匿名球友\n05-15\n期待次轮\n李*"));
		// The count shows in two places: as text in the section header and as a bare number on the
		// bottom bar.
		assertEquals("共3条评论", text(a, R.id.scrollview_news_details_commentLeftTv));
		assertEquals("3", text(a, R.id.activity_news_details_commentTv));

		View ad = a.findViewById(R.id.scrollview_news_details_advertising);
		// The tap waits for a click listener on the ad, since a tap before one is attached would
		// start nothing.
		await(ad::hasOnClickListeners);
		ad.performClick();
		assertOpens(next(a), VideoVitamioActivity.class, 4);
	}

	/** Coming back to an article, or opening another in it, shows one page text, not two. */
	@Test
	public void articleRefetchKeepsOneWebView() {
		ActivityController<NewsDetailsActivity> c = articleScreen(1);
		NewsDetailsActivity a = article(c);
		ViewGroup page = (ViewGroup) a.findViewById(R.id.scrollview_news_details_webviewLayout);
		// Opening the comments leaves the screen; the pause and resume below stand for coming
		// back, which fetches the article again.
		a.findViewById(R.id.activity_news_details_commentIv).performClick();
		assertOpens(next(a), CommentDetailsActivity.class, 1);
		// Kept so that identity shows the refetch put a new WebView in place.
		WebView first = (WebView) page.getChildAt(0);
		c.pause().resume();
		await(() -> page.getChildAt(0) != first);
		// Exactly one child after the refetch means the old WebView was removed rather than
		// stacked under the new one.
		assertEquals(1, page.getChildCount());
		// newIntent loads article 8 into the same activity instance, and the one-child check is
		// repeated for that path.
		c.newIntent(new Intent().putExtra("id", 8));
		await(() -> text(a, R.id.scrollview_news_details_titleTv).equals("公开赛次轮：卫冕冠军追至第二"));
		assertEquals(1, page.getChildCount());

		// The same check for the video screen's own page layout.
		ActivityController<VideoVitamioActivity> v = Robolectric.buildActivity(VideoVitamioActivity.class,
				new Intent().putExtra("id", 4)).setup();
		ViewGroup videoPage = (ViewGroup) loaded(v.get(), R.id.scrollview_video_details_titleTv)
				.findViewById(R.id.scrollview_video_details_webviewLayout);
		v.get().findViewById(R.id.activity_video_details_commentIv).performClick();
		WebView shown = (WebView) videoPage.getChildAt(0);
		v.pause().resume();
		await(() -> videoPage.getChildAt(0) != shown);
		assertEquals(1, videoPage.getChildCount());
	}

	/** Swipe the pictures with counter and captions; the last page offers other albums. */
	@Test
	public void lookThroughAnAlbum() {
		ListView list = (ListView) feed().findViewById(R.id.fragment_information_listView);
		// Row 6 is the album item, and its intent already carries the pictures the album starts
		// from.
		AlbumActivity a = launch(AlbumActivity.class, click(list, 6, mHome));
		ViewPager pager = (ViewPager) a.findViewById(R.id.activity_album_viewPager);
		await(() -> pager.getAdapter() != null);
		assertEquals("1/3", text(a, R.id.activity_album_toolBarTv));
		assertEquals("落日", text(a, R.id.activity_album_title));
		assertEquals("第18洞", text(a, R.id.activity_album_content));
		// The counter, title and caption are asserted right after setCurrentItem without waiting,
		// so they must update at once.
		pager.setCurrentItem(1);
		assertEquals("2/3", text(a, R.id.activity_album_toolBarTv));
		assertEquals("果岭", text(a, R.id.activity_album_title));
		assertEquals("黄昏", text(a, R.id.activity_album_content));
		// Index 3 is one past the three pictures: this extra last page lists other albums and
		// replaces the counter with a heading.
		pager.setCurrentItem(3);
		assertEquals("推荐图集", text(a, R.id.activity_album_toolBarTv));
		assertEquals("图集：山地球场春色", text(a, R.id.item_album_tv1));
		a.findViewById(R.id.item_album_iv1).performClick();
		Intent other = next(a);
		assertOpens(other, AlbumActivity.class, 12);
		// The other album opens with its own list, 2 pictures for id 12.
		assertEquals(2, ((List<?>) other.getSerializableExtra("albumList")).size());
	}

	/** A video article with its details, related videos and comments; play starts the stand-in player. */
	@Test
	public void openAVideoArticle() {
		VideoVitamioActivity a = loaded(launch(VideoVitamioActivity.class, new Intent().putExtra("id", 4)),
				R.id.scrollview_video_details_titleTv);
		assertEquals("挥杆教学：如何稳定上杆", text(a, R.id.scrollview_video_details_titleTv));
		assertEquals("教练团 05-13 来源:本站", text(a, R.id.scrollview_video_details_infoTv));
		assertEquals("教学\n挥杆\n", screen(a.findViewById(R.id.scrollview_video_details_flowLayout)));
		assertTrue(screen(a.findViewById(R.id.scrollview_video_details_listView_recommend)).contains("推杆练习三分钟"));
		assertTrue(screen(a.findViewById(R.id.scrollview_video_details_listView_commend)).startsWith("张*\n05-14\n很实用的教学\n"));
		assertEquals("共1条评论", text(a, R.id.scrollview_video_details_listView_commentLeftTv));
		a.findViewById(R.id.play_btn).performClick();
		VideoView player = (VideoView) a.findViewById(R.id.scrollview_video_details_superVideoPlayer);
		// Playing is awaited before the button check, since the hide is expected to follow the
		// start of playback.
		await(player::isPlaying);
		assertEquals(View.GONE, a.findViewById(R.id.play_btn).getVisibility());
	}

	/** A topic's header and paged list; a second topic opened in the same screen shows only its own. */
	@Test
	public void openATopicThenAnother() {
		// Eight more articles are published so that the topic's list runs past its first page of
		// 10.
		for (int i = 1; i <= 8; i++) {
			server.publish("公开赛花絮" + i, 3, 1);
		}
		ActivityController<TopicsActivity> c = Robolectric.buildActivity(TopicsActivity.class,
				new Intent().putExtra("id", "1")).setup();
		TopicsActivity a = loaded(c.get(), R.id.scrollview_toolbarTv);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals("公开赛全程追踪", text(a, R.id.scrollview_toolbarTv));
		assertEquals("首轮到决赛轮的全部报道", text(a, R.id.scrollview_tv));
		assertEquals(10, rows(list));
		assertTrue(screen(list).startsWith("公开赛首轮战报：新人领跑\n"));
		// The topic screen's scroll view is looked up from the window's decor view, since it is
		// not inside a fragment.
		scrollToBottom(a.getWindow().getDecorView(), R.id.scrollView);
		await(() -> rows(list) == 11);
		assertTrue(screen(list).contains("公开赛花絮8\n"));

		// A second topic delivered to the same screen must replace the list: 2 rows, with none
		// left over from the first topic.
		c.newIntent(new Intent().putExtra("id", "2"));
		await(() -> text(a, R.id.scrollview_toolbarTv).equals("青少年球员成长记"));
		assertEquals(2, rows(list));
		assertTrue(screen(list).startsWith("业余联赛春季站报名开启\n"));
	}

	/** A keyword tag finds the other articles of its type; no hit offers other articles instead. */
	@Test
	public void searchByKeywordTag() {
		// Article 8's first tag searches its keyword within its own type.
		NewsDetailsActivity article = article(articleScreen(8));
		((ViewGroup) article.findViewById(R.id.flowLayout)).getChildAt(0).performClick();
		SearchActivity a = launch(SearchActivity.class, next(article));
		ListView list = (ListView) a.findViewById(R.id.activity_search_listView);
		await(() -> rows(list) > 0);
		assertEquals("公开赛", text(a, R.id.activity_search_toolBarTv));
		assertEquals("共搜到2篇文章", text(a, R.id.activity_search_headTv));
		String shown = screen(list);
		assertTrue(shown, shown.startsWith("公开赛首轮战报：新人领跑\n") && shown.contains("公开赛决赛轮前瞻\n"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_search_bottomLayout).getVisibility());
		// Position 1 in the result list opens article 14.
		assertOpens(click(list, 1, a), NewsDetailsActivity.class, 14);

		// A keyword with no hits still fills the list with 2 other articles and shows the head
		// layout with the no-result text.
		SearchActivity none = launch(SearchActivity.class, new Intent().putExtra("typeId", 3)
				.putExtra("keyword", "冰球").putExtra("news_id", 8));
		await(() -> text(none, R.id.activity_search_headTv).length() > 0);
		assertEquals("哎哟,换个关键词看看?", text(none, R.id.activity_search_headTv));
		assertEquals(View.VISIBLE, none.findViewById(R.id.activity_search_headLayout).getVisibility());
		assertEquals(2, rows((ListView) none.findViewById(R.id.activity_search_listView)));
	}

	/**
	 * Toasts are reset first so that the await ends on this post's own answer rather than an
	 * earlier toast; sending goes through the editor action, as the keyboard's send key would.
	 */
	private static void post(CommentDetailsActivity a, String content) {
		ShadowToast.reset();
		EditText edit = (EditText) a.findViewById(R.id.activity_comment_editText);
		edit.setText(content);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		await(() -> toast() != null);
	}

	/** Comments page by page; a guest posts (eight, filling a second page), then a signed-in user. */
	@Test
	public void readAndPostComments() {
		ActivityController<NewsDetailsActivity> article = articleScreen(1);
		NewsDetailsActivity n = article(article);
		n.findViewById(R.id.activity_news_details_commentIv).performClick();
		ActivityController<CommentDetailsActivity> c = Robolectric.buildActivity(CommentDetailsActivity.class, next(n)).setup();
		CommentDetailsActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.activity_comment_listView);
		// Three seeded comments appear before any post.
		await(() -> rows(list) == 3);
		assertTrue(screen(list).startsWith("张*\n05-15\n卫冕冠军加油\n匿名球友\n05-15\n期待次轮\n李*\n05-15\n新人表现太亮眼了\n"));

		post(a, "第一杆很稳");
		assertEquals("评论成功", toast());
		await(() -> rows(list) == 4);
		// A guest post appears at the top under an anonymous name, timed as just now.
		assertTrue(screen(list).startsWith("匿名球友\n刚刚\n第一杆很稳\n"));
		// Seven more posts bring the total to 3 + 8 = 11, so only 10 show and the oldest needs a
		// second page.
		for (int i = 2; i <= 8; i++) {
			post(a, "好球" + i);
		}
		await(() -> screen(list).startsWith("匿名球友\n刚刚\n好球8\n"));
		assertEquals(10, rows(list));
		scrollToBottom(a.getWindow().getDecorView(), R.id.pullableScrollView);
		await(() -> rows(list) == 11);
		assertTrue(screen(list).endsWith("新人表现太亮眼了\n"));

		// Signing in and then pausing and resuming lets the screen take up the account, so the
		// next post appears under the account's masked name.
		signIn("13900139002", "654321");
		c.pause().resume();
		post(a, "决赛轮见");
		await(() -> screen(list).startsWith("李*\n刚刚\n决赛轮见\n"));
		// back on the article, the count is fetched again
		article.pause().resume();
		// 12 is the 11 earlier comments plus the signed-in user's post.
		await(() -> text(n, R.id.scrollview_news_details_commentLeftTv).equals("共12条评论"));
	}

	/** An empty comment is refused with the server's word; a lost session sends the user to log in again. */
	@Test
	public void refusedComments() throws Exception {
		signIn("13800138001", "123456");
		CommentDetailsActivity a = launch(CommentDetailsActivity.class, new Intent().putExtra("id", 4));
		ListView list = (ListView) a.findViewById(R.id.activity_comment_listView);
		await(() -> rows(list) == 1);
		post(a, " ");
		assertEquals("评论内容不能为空", toast());
		// the server restarts and forgets every session
		server.stop();
		server = new stubserver.StubServer();
		server.start(port());
		// The new server does not know the session the app still holds, so the post is refused,
		// login opens and the list keeps its 1 row.
		post(a, "很实用");
		assertEquals("请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals(1, rows(list));
	}

	/** A guest is sent to log in, then sees the account's star; the star toggles what the server holds. */
	@Test
	public void favouriteAndUnfavourite() {
		ActivityController<NewsDetailsActivity> c = articleScreen(3);
		NewsDetailsActivity a = article(c);
		// A black star means not favourited, as a guest always sees it here.
		assertEquals(R.drawable.icon_star_black, star(a));
		// A guest's tap opens login instead of changing the favourite.
		a.findViewById(R.id.activity_news_details_starIv).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		signIn("13800138001", "123456");
		// After sign-in the resume fetches again and shows the account's existing favourite in
		// green.
		c.pause().resume();
		await(() -> star(a) == R.drawable.icon_star_green);

		a.findViewById(R.id.activity_news_details_starIv).performClick();
		await(() -> "已取消收藏".equals(toast()));
		assertEquals(R.drawable.icon_star_black, star(a));
		// A fresh screen for the same article shows the state came from the server, not from the
		// old screen.
		NewsDetailsActivity again = article(articleScreen(3));
		assertEquals(R.drawable.icon_star_black, star(again));
		again.findViewById(R.id.activity_news_details_starIv).performClick();
		await(() -> "收藏成功".equals(toast()));
		assertEquals(R.drawable.icon_star_green, star(again));
		// A third screen confirms the new favourite was stored.
		assertEquals(R.drawable.icon_star_green, star(article(articleScreen(3))));
	}

	/** The share panel reaches each platform's stand-in, and the listener's answer is shown. */
	@Test
	public void shareToEachPlatform() {
		NewsDetailsActivity a = article(articleScreen(1));
		a.findViewById(R.id.activity_news_details_shareIv).performClick();
		// The panel is a PopupWindow; the application shadow records the latest one, and its
		// content view holds the buttons.
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] buttons = {R.id.popWindow_weixing, R.id.popWindow_pengyouquan, R.id.popWindow_weibo, R.id.popWindow_qq,
				R.id.popWindow_qzone};
		// Answers pair with buttons by index, and the leading and trailing spaces are part of the
		// expected text.
		String[] answers = {" 分享取消了", " 分享取消了", " 分享取消了", "您取消了QQ分享", "您取消了QQ空间的分享 "};
		for (int i = 0; i < buttons.length; i++) {
			// Reset on each pass so that each assertion sees only its own button's toast.
			ShadowToast.reset();
			panel.findViewById(buttons[i]).performClick();
			assertEquals(answers[i], toast());
		}
	}

	/** Banner pages open a web page, an album or a topic; the web page shows its title and link. */
	@Test
	public void openBannerPages() {
		ViewPager banner = (ViewPager) feed().findViewById(R.id.fragment_information_viewPager);
		await(() -> banner.getAdapter() != null);
		// Pages are found by title because their order among the pager's children depends on the
		// current item.
		bannerImage(banner, "夏季联赛报名").performClick();
		Intent web = next(mHome);
		AdvActivity adv = launch(AdvActivity.class, web);
		assertEquals("夏季联赛报名", text(adv, R.id.activity_adv_titleTv));
		assertEquals("http://ads.example/league", shadowOf((WebView) adv.findViewById(R.id.activity_adv_webView)).getLastLoadedUrl());
		adv.findViewById(R.id.activity_adv_backIv).performClick();
		// The back arrow must finish the web page screen.
		assertTrue(adv.isFinishing());

		bannerImage(banner, "图集：海滨球场日落").performClick();
		Intent album = next(mHome);
		assertOpens(album, AlbumActivity.class, 6);
		assertEquals(3, ((List<?>) album.getSerializableExtra("albumList")).size());
		bannerImage(banner, "公开赛专题").performClick();
		// The topic page passes its id as a string extra, just as row 5 does.
		assertEquals("1", next(mHome).getStringExtra("id"));
	}

	/**
	 * Only children the pager has laid out are searched, so a page not currently attached fails
	 * with its name.
	 */
	private static View bannerImage(ViewPager banner, String name) {
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (text(banner.getChildAt(i), R.id.item_information_banner_titleTv).equals(name)) {
				return banner.getChildAt(i).findViewById(R.id.imageView);
			}
		}
		throw new AssertionError(name);
	}

	/** A tag search whose first page holds only types the list leaves out shows the count, not a crash. */
	@Test
	public void searchWithOnlyUnlistedHits() {
		// Both articles are of type 8, which the list leaves out, and the first one's returned id
		// is passed as news_id.
		int from = server.publish("球童招募：春季班", 8, 0);
		server.publish("球童招募：夏季班", 8, 0);
		SearchActivity a = launch(SearchActivity.class, new Intent().putExtra("typeId", 8)
				.putExtra("keyword", "球童招募").putExtra("news_id", from));
		await(() -> text(a, R.id.activity_search_headTv).length() > 0);
		// One hit is counted while no row is shown, so the header text does not depend on the list
		// having rows.
		assertEquals("共搜到1篇文章", text(a, R.id.activity_search_headTv));
		assertEquals(0, rows((ListView) a.findViewById(R.id.activity_search_listView)));
	}

	/** Favourites offline drop the loading layer; a favourite of a type with no row of its own still shows. */
	@Test
	public void favouritesOfflineThenAnOddType() throws Exception {
		signIn("13800138001", "123456");
		// The server is stopped after sign-in, so the favourites request itself fails.
		server.stop();
		ShadowToast.reset();
		FavoriteActivity offline = launch(FavoriteActivity.class, null);
		await(() -> toast() != null);
		assertEquals("无法连接到服务器，请重试！", toast());
		assertEquals(View.GONE, offline.findViewById(R.id.layout_loadingLayout).getVisibility());

		server = new stubserver.StubServer();
		server.start(port());
		// The restarted server does not keep sessions, so the account signs in again.
		signIn("13800138001", "123456");
		// publish returns the new article's id, which opens it directly; its type 0 has no row
		// layout of its own.
		NewsDetailsActivity odd = article(articleScreen(server.publish("会员日活动回顾", 0, 0)));
		odd.findViewById(R.id.activity_news_details_starIv).performClick();
		await(() -> "收藏成功".equals(toast()));
		FavoriteActivity a = launch(FavoriteActivity.class, null);
		ListView list = (ListView) a.findViewById(R.id.activity_favorite_listView);
		// Three rows, with the newly favourited odd-type article first.
		await(() -> rows(list) == 3);
		assertTrue(screen(list), screen(list).startsWith("会员日活动回顾\n"));
	}

	/** Loading the next page leaves the banner as it is, on the page the user is at. */
	@Test
	public void pagingKeepsTheBanner() throws Exception {
		View root = feed();
		ListView list = (ListView) root.findViewById(R.id.fragment_information_listView);
		ViewPager banner = (ViewPager) root.findViewById(R.id.fragment_information_viewPager);
		await(() -> banner.getAdapter() != null);
		// Kept so that identity can later show the adapter was not replaced.
		Object pages = banner.getAdapter();
		// Autoplay may move the pager on from 40, which is why the final check is >= 40 rather
		// than equality.
		banner.setCurrentItem(40);
		scrollToBottom(root, R.id.pullableScrollView);
		await(() -> rows(list) == 15);
		// time for a banner request, had the page asked for one
		for (int i = 0; i < 100; i++) {
			// Idling and sleeping alternate so that background work can post back to the main
			// looper between passes: 100 passes of 10 ms, about one second.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(pages == banner.getAdapter());
		assertTrue(String.valueOf(banner.getCurrentItem()), banner.getCurrentItem() >= 40);
	}

	/** An article or video the server no longer has offers nothing to share; a banner video then opens there. */
	@Test
	public void shareAndOpenAfterAFailedLoad() {
		NewsDetailsActivity a = articleScreen(99).get();
		await(() -> a.findViewById(R.id.layout_fail).getVisibility() == View.VISIBLE);
		// Taps on a share target and on the share icon before any data must do nothing, and no
		// popup is recorded.
		a.findViewById(R.id.scrollview_news_details_qq).performClick();
		a.findViewById(R.id.activity_news_details_shareIv).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		ActivityController<VideoVitamioActivity> c = Robolectric.buildActivity(VideoVitamioActivity.class,
				new Intent().putExtra("id", 99)).setup();
		VideoVitamioActivity v = c.get();
		await(() -> v.findViewById(R.id.layout_fail).getVisibility() == View.VISIBLE);
		v.findViewById(R.id.scrollview_video_details_weixin).performClick();
		View ad = v.findViewById(R.id.scrollview_video_details_advertising);
		await(ad::hasOnClickListeners);
		ad.performClick();
		// The ad's intent is delivered to the same screen, paused before and resumed after.
		c.pause().newIntent(next(v)).resume();
		loaded(v, R.id.scrollview_video_details_titleTv);
		assertEquals("挥杆教学：如何稳定上杆", text(v, R.id.scrollview_video_details_titleTv));
		ShadowToast.reset();
		v.findViewById(R.id.scrollview_video_details_weixin).performClick();
		// Once the video has loaded, the same share target now reaches its listener.
		assertEquals(" 分享取消了", toast());
	}

	/** Comments opened before an album has loaded; back in the album, its pictures show. */
	@Test
	public void albumAfterCommentsBeforeItLoaded() throws Exception {
		// The intent is taken from the feed, and then the server is stopped so that the album's
		// own load fails.
		Intent open = click((ListView) feed().findViewById(R.id.fragment_information_listView), 6, mHome);
		server.stop();
		ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class, open).setup();
		AlbumActivity a = c.get();
		await(() -> a.findViewById(R.id.layout_fail).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.activity_album_shareIv).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		a.findViewById(R.id.activity_album_commentIv).performClick();
		// Comments still open with the album's id although the album data failed to load.
		assertOpens(next(a), CommentDetailsActivity.class, 6);
		server = new stubserver.StubServer();
		server.start(port());
		// After the restart, resuming the screen must load the pictures and clear the loading
		// layer.
		c.pause().resume();
		ViewPager pager = (ViewPager) a.findViewById(R.id.activity_album_viewPager);
		await(() -> pager.getAdapter() != null);
		await(() -> a.findViewById(R.id.layout_loadingLayout).getVisibility() == View.GONE);
		assertEquals("落日", text(a, R.id.activity_album_title));
	}

	/** A tap on the comments right after a post, while they reload. */
	@Test
	public void tapCommentsWhileTheyReload() throws Exception {
		CommentDetailsActivity a = launch(CommentDetailsActivity.class, new Intent().putExtra("id", 1));
		ListView list = (ListView) a.findViewById(R.id.activity_comment_listView);
		await(() -> rows(list) == 3);
		// The third row's view is kept for its top edge, which serves as the tap point.
		View row = list.getChildAt(2);
		EditText edit = (EditText) a.findViewById(R.id.activity_comment_editText);
		edit.setText("第一杆很稳");
		ShadowToast.reset();
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// the post's answer alone, so the reload it starts is still on its way
		for (int i = 0; toast() == null && i < 2000; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		assertEquals("评论成功", toast());
		long t = SystemClock.uptimeMillis();
		// A raw down and up 10 pixels below the row's top taps it while the adapter may be
		// changing; the reload must still reach 4 rows afterwards.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
		await(() -> rows(list) == 4);
	}

	/** Back from a full-screen video shows the details and the bottom bar again. */
	@Test
	public void backFromFullScreenVideo() {
		VideoVitamioActivity a = loaded(launch(VideoVitamioActivity.class, new Intent().putExtra("id", 4)),
				R.id.scrollview_video_details_titleTv);
		a.findViewById(R.id.play_btn).performClick();
		ViewGroup head = (ViewGroup) a.findViewById(R.id.scrollview_video_details_vpHead);
		// The first child of each MediaController in the head is clicked, after which the bottom
		// bar must be gone.
		for (int i = 0; i < head.getChildCount(); i++) {
			if (head.getChildAt(i) instanceof MediaController) {
				((ViewGroup) head.getChildAt(i)).getChildAt(0).performClick();
			}
		}
		assertEquals(View.GONE, a.findViewById(R.id.activity_video_details_bottomBar).getVisibility());
		// Back in full screen must return to portrait and show the details again rather than
		// finish the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_video_details_bottomBar).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrollview_video_details_Rl).getVisibility());
		assertFalse(a.isFinishing());
	}

	/** A related video opened in the video screen plays from its start, not where the last one stopped. */
	@Test
	public void relatedVideoPlaysFromItsStart() {
		ActivityController<VideoVitamioActivity> c = Robolectric.buildActivity(VideoVitamioActivity.class,
				new Intent().putExtra("id", 4)).setup();
		VideoVitamioActivity a = loaded(c.get(), R.id.scrollview_video_details_titleTv);
		VideoView player = (VideoView) a.findViewById(R.id.scrollview_video_details_superVideoPlayer);
		a.findViewById(R.id.play_btn).performClick();
		await(player::isPlaying);
		// The looper is advanced 30 seconds while the video plays, so a position carried over
		// would exceed the 10000 ms bound below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		ListView related = (ListView) a.findViewById(R.id.scrollview_video_details_listView_recommend);
		Intent other = click(related, 0, a);
		// Related row 0 is video 11.
		assertOpens(other, VideoVitamioActivity.class, 11);
		// Android pauses the screen while it hands it the new intent
		c.pause().newIntent(other).resume();
		await(() -> text(a, R.id.scrollview_video_details_titleTv).equals("推杆练习三分钟"));
		a.findViewById(R.id.play_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(player.isPlaying());
		// Below 10000 ms after three seconds of play shows that playback started again for the new
		// video.
		assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() < 10000);
	}
}
