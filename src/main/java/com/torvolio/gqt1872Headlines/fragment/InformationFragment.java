/*
 * A news feed screen that loads paged items from the information service into a list and opens a
 * detail, video, topic, album or web screen when a row is tapped. Pull-down (onRefresh) reloads
 * page 1. Pull-up (onLoadMore) moves mCurrentPage forward and calls initData, which sends the
 * addtime and sort of the last non-ad item as a cursor and steps the page back when a response is
 * empty or fails. Each successful page-1 load also calls initViewPagerData, which fetches ads and
 * builds a 119-page banner that starts at page 30. A Timer started in onResume advances the banner
 * every five seconds unless a touch on the pager has cleared isRunnable. A frame animation covers
 * the screen until the banner is built, and the failure layout's reload button calls initData
 * again.
 */
package com.torvolio.gqt1872Headlines.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.AdvActivity;
import com.torvolio.gqt1872Headlines.AlbumActivity;
import com.torvolio.gqt1872Headlines.BaseFragment;
import com.torvolio.gqt1872Headlines.BookingCourtActivity;
import com.torvolio.gqt1872Headlines.MainActivity;
import com.torvolio.gqt1872Headlines.NewsDetailsActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.TopicsActivity;
import com.torvolio.gqt1872Headlines.VideoVitamioActivity;
import com.torvolio.gqt1872Headlines.adapter.InformationAdapter;
import com.torvolio.gqt1872Headlines.adapter.InformationPagerAdapter;
import com.torvolio.gqt1872Headlines.adapter.MyPagerAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.AdsCallBack;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.model.AdsResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.pullable.PullToRefreshLayout;
import com.torvolio.gqt1872Headlines.services.AdsService;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InformationFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
	public static final String TAG = InformationFragment.class.getName();
	/**
	 * Result code that onActivityResult requires from a launched screen before it redraws the
	 * tapped row.
	 */
	public static final int result = 10;
	/**
	 * newInstance returns this when it is non-null; this class only reads it there.
	 */
	private static InformationFragment sInstance;
	private InformationService mInformationService;
	private MyListView mListView;
	private PullableScrollView scrollView;


	/**
	 * The same list object is handed to InformationAdapter in initView, so both load paths change
	 * it in place and then call notifyDataSetChanged.
	 */
	private List<InformationResult.Information> informationList = new ArrayList<InformationResult.Information>();
	private InformationAdapter mAdapter;

	private boolean first = false;
	/** 当前滚动到哪一页 */
	private int mCurrentPage = 1;
	private PullToRefreshLayout mPullRefreshScrollView;

	private RelativeLayout layout_viewpager;
	private ViewPager mViewPager;

	private TextView hotNewsTv;
	/** 总条数 */
	private int totalRow = 0;
	/**
	 * Number of new rows found by the last pull-down refresh, passed to refreshFinish; for example
	 * a totalRow of 120 before and 126 after gives 6.
	 */
	private int hotSize = 0;

	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	private LinearLayout failLayout;
	private ImageView reloadIv;
	private RelativeLayout bottomLayout;

	private Handler mHandler = new Handler();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private MyPagerAdapter mPagerAdater = null;
	private List<View> viewList = new ArrayList<View>();

	private List<ViewPagerPic> viewPagerPics = new ArrayList<ViewPagerPic>();
	/**
	 * A new Timer is made in each onResume and cancelled in onPause, because a cancelled Timer
	 * cannot be scheduled again.
	 */
	private Timer mTimer;
	/**
	 * In milliseconds; used as both the first delay and the period of the banner timer.
	 */
	private static final int PLAY_INTERVAL = 5000;
	private MyApplication mMyApplication;
	/**
	 * A Handler binds to the looper of the thread that builds the fragment, so messages sent from
	 * the Timer thread change the pager on that thread.
	 */
	private BannerHandler mBannerHandler = new BannerHandler();
	private InformationPagerAdapter pagerAdapter;
	private AdsService adsService;
	/**
	 * One-shot skip flag: a touch on the banner clears it, and the next timer tick only sets it
	 * back instead of turning the page, so a touch delays auto-play by one interval.
	 */
	private boolean isRunnable = true;
	/**
	 * Cursor index shared by getAddTime and getSort; initData sets it to the last index before
	 * calling them, and they move it back past ads.
	 */
	private int position;
	/**
	 * Moves the banner forward by one page, as BannerHandler does.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	};

	/**
	 * Used only to post animationRunnable once the banner has been built.
	 */
	private AnimationHandler animationHandler = new AnimationHandler();
	/**
	 * Ends the loading animation and hides the whole loading overlay.
	 */
	private Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Adds no behaviour to Handler; being static, it holds no reference to the fragment.
	 */
	private static class AnimationHandler extends Handler {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the service and application are fetched here; views are created later, in
		// onCreateView.
		mInformationService = ApiServices.getsInformationService();
		mMyApplication = MyApplication.getInstance();
		first = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_information, container,
				false);
		// initView has to run first, because the callbacks started by initData use mAdapter,
		// bottomLayout, scrollView and failLayout.
		initView(view);
		initData();
		return view;
	}

	public static InformationFragment newInstance() {
		return sInstance == null ? new InformationFragment()
				: sInstance;
	}

	// 从position向前跳过广告项(type_id为7)
	private String getAddTime() {
		// Recurses backwards while the item at position is an ad (type_id 7), leaving position on
		// the last non-ad item; with [news, news, ad, ad] and position 3 it moves to 2, then to 1,
		// and returns item 1's addtime.
		String time;
		if (informationList.get(position).type_id == 7) {
			position--;
			time = getAddTime();
		} else {
			time = informationList.get(position).addtime;
		}
		return time;
	}

	// 从position向前跳过广告项(type_id为7)
	private int getSort() {
		// initData calls this after getAddTime, which has already moved position onto a non-ad
		// item, so it normally returns that same item's sort without recursing.
		int sort;
		if (informationList.get(position).type_id == 7) {
			position--;
			sort = getSort();
		} else {
			sort = informationList.get(position).sort;
		}
		return sort;
	}

	private void initData() {
		// An empty addtime and a sort of 0 are what page 1 sends, meaning no cursor.
		int sort = 0;
		String addtime = "";
		// A cursor is built only for later pages that have rows to take it from.
		if (mCurrentPage > 1 && informationList.size() > 0) {
			position = informationList.size() - 1;
			addtime = getAddTime();
			sort = getSort();
		}
		mInformationService.getNewList1(
				mCurrentPage,
				addtime,
				2,
				1,
				sort,
				new InformationCallBack<InformationResult>(null) {
					@Override
					public void success(InformationResult data, Response arg1) {

						// Three outcomes: a result with rows is merged; a result with no rows
						// steps the page back; a false result shows its message, steps the page
						// back and shows the failure layout.
						if (data.isResult()) {
							if (data.getData() != null
									&& data.getData().size() > 0) {
								// Page 1 replaces the list; later pages are appended to it.
								if (mCurrentPage == 1) {
									informationList.clear();
								}
								informationList.addAll(data.getData());
								List<InformationResult.Information> toRemove = new ArrayList<InformationResult.Information>();
								// The pass covers the whole merged list, not only the new rows.
								// Relabelling comes before the removal test, so an item with a
								// subject_id and type_id 9 becomes 5 and is kept. Removals are
								// gathered first and applied after the loop, so indices do not
								// shift during it.
								for (int i = 0; i < informationList.size(); i++) { 
									if (informationList.get(i).subject_id != null){
										informationList.get(i).type_id = 5;
									}
									if (informationList.get(i).type_id >= 8) {
										toRemove.add(informationList.get(i));
									}
								}
								informationList.removeAll(toRemove);

								// Read from the first row left after filtering.
								totalRow = informationList.get(0).totalRow;
								mAdapter.notifyDataSetChanged();
								// The banner is rebuilt only on page 1; pages after the first
								// leave it as it is.
								if (mCurrentPage == 1) {
									initViewPagerData();
								}

								// The count is taken from the raw response before filtering; fewer
								// than 10 rows, for example 7, is treated as the last page, so the
								// footer is shown and pull-up is turned off.
								if (data.getData().size() < 10) {
									bottomLayout.setVisibility(View.VISIBLE);
									scrollView.setCanPullUp(false);
								} else {
									bottomLayout.setVisibility(View.GONE);
									scrollView.setCanPullUp(true);
								}

							} else {
								// Stepping the page back means the next pull-up asks for the same
								// page again: an empty page 3 sets the counter to 2, and
								// onLoadMore then requests 3 again.
								DialogUtils.hideProgressDialog();
								if (mCurrentPage > 1) {
									mCurrentPage -= 1;
								}
							}
							// pullToRefreshLayout is set only by onLoadMore, so the first load and
							// the reload button skip this; the pull-up finishes 3000 ms later and
							// reports SUCCEED in every branch.
							if (pullToRefreshLayout != null) {
								new Handler().postDelayed(
										new Runnable() {
											public void run() {

												pullToRefreshLayout
														.loadmoreFinish(PullToRefreshLayout.SUCCEED);

											}
										}, 3000);
							}
						} else {
							if (mCurrentPage > 1) {
								mCurrentPage -= 1;
							}


							Toast.makeText(getActivity(), data.getMessage(),
									Toast.LENGTH_SHORT).show();
							// This fixed server message is treated as the end of the data: the
							// footer is shown and pull-up is turned off.
							if (data.getMessage().equals("暂无数据")) {
								bottomLayout.setVisibility(View.VISIBLE);
								scrollView.setCanPullUp(false);
							}

							// The reload button on this layout hides it again and calls initData
							// with the current page.
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);


							if (pullToRefreshLayout != null) {
								new Handler().postDelayed(
										new Runnable() {
											public void run() {

												pullToRefreshLayout
														.loadmoreFinish(PullToRefreshLayout.SUCCEED);

											}
										}, 3000);
							}
						}
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// Steps back the page that onLoadMore advanced, so a retry asks for the
						// same page.
						if (mCurrentPage > 1) {
							mCurrentPage -= 1;
						}
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_SHORT).show();
						if (pullToRefreshLayout != null) {
							new Handler().postDelayed(
									new Runnable() {
										public void run() {

											pullToRefreshLayout
													.loadmoreFinish(PullToRefreshLayout.SUCCEED);

										}
									}, 3000);
						}

						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					}
				});
	}

	@SuppressLint("NewApi")
	private void initView(View view) {
		animotionLayout = (RelativeLayout) view
				.findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) view.findViewById(R.id.layout_loadingIv);
		// The loading image's drawable is cast to AnimationDrawable and started at once;
		// animationRunnable stops it after the banner loads.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();
		// 刷新失败界面
		failLayout = (LinearLayout) view.findViewById(R.id.layout_fail);
		reloadIv = (ImageView) view.findViewById(R.id.layout_reloadIv);
		// Reload keeps mCurrentPage as it is, so it retries the page that failed.
		reloadIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initData();
			}
		});

		// 列表
		mListView = (MyListView) view
				.findViewById(R.id.fragment_information_listView);

		// The adapter shares informationList with the load callbacks.
		mAdapter = new InformationAdapter(getActivity(), informationList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembered so onActivityResult can redraw this row.
				posi = position;
				// Types 1 to 3 open news details and 4 opens video, each with the item id and
				// request code 1. Type 5 opens topics with subject_id and waits for no result.
				// Type 6 passes the album list as well as the id. Type 7 opens a web screen only
				// when it has a URL. Any other type does nothing.
				switch (informationList.get(position).type_id) {
				case 1:// 新闻
					Intent intent2 = new Intent(getActivity(), NewsDetailsActivity.class);
					intent2.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent2, 1);

					break;
				case 2:
					Intent intent3 = new Intent(getActivity(), NewsDetailsActivity.class);
					intent3.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent3, 1);

					break;
				case 3:
					Intent intent1 = new Intent(getActivity(), NewsDetailsActivity.class);
					intent1.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent1, 1);
					break;
				case 4:// 视频
					Intent intent4 = new Intent(getActivity(),VideoVitamioActivity.class);
					intent4.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent4, 1);
					break;
				case 5:// 专题
					Intent intent5 = new Intent(getActivity(),TopicsActivity.class);
					intent5.putExtra("id", informationList.get(position).subject_id);
					startActivity(intent5);
					break;
				case 6:// 相册
					Intent intent6 = new Intent(getActivity(),AlbumActivity.class);
					intent6.putExtra("albumList",
							(Serializable) informationList.get(position).AlbumList);
					intent6.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent6, 1);
					break;
				case 7:// 广告
					String imageurl = informationList.get(position).adUrl;
					if (!TextUtils.isEmpty(imageurl)) {
						Intent intent = new Intent(getActivity(), AdvActivity.class);
						intent.putExtra("url", informationList.get(position).adUrl);
						// An empty title falls back to a fixed label.
						intent.putExtra("name", TextUtils.isEmpty(informationList.get(position).title) ? "相关网页" : informationList.get(position).title);
						startActivity(intent);
					}
					break;
				default:
					break;
				}
			}

		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});
		// 刷新
		mPullRefreshScrollView = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		// onRefresh and onLoadMore on this fragment receive the pull gestures.
		mPullRefreshScrollView.setOnRefreshListener(this);
		mViewPager = (ViewPager) view
				.findViewById(R.id.fragment_information_viewPager);
		mViewPager.setEnabled(true);
		// While a finger is on the banner, pull-down is turned off and auto-play skips a tick;
		// onPageSelected turns pull-down back on.
		mViewPager.setOnTouchListener(new ViewOnTouchListener());

		layout_viewpager = (RelativeLayout) view
				.findViewById(R.id.layout_viewpager);
		scrollView = (PullableScrollView) view
				.findViewById(R.id.pullableScrollView);
		// Pull-up stays off until a load returns 10 or more rows.
		scrollView.setCanPullDown(true);
		// 没有更多
		bottomLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_information_bottomLayout);

	}

	/**
	 * Set by onLoadMore; it stays null until the first pull-up, and initData's callbacks check for
	 * that.
	 */
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * -1 means no row has been tapped yet.
	 */
	private int posi = -1;

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// Because the page is reset to 1, the request below carries an empty addtime and a sort of
		// 0, that is, no cursor.
		mCurrentPage = 1;
		
		String addtime = "";
		if (mCurrentPage > 1) {
			position = informationList.size() - 1;
			addtime = getAddTime();
		}
		// 下拉刷新操作
		mInformationService.getNewList1(mCurrentPage, addtime, 2, 1, 0,
				new InformationCallBack<InformationResult>(null) {
					@Override
					public void success(InformationResult data, Response arg1) {

						if (data.isResult()) {
							if (data.getData() != null
									&& data.getData().size() > 0) {
								if (mCurrentPage == 1) {
									informationList.clear();
								}
								informationList.addAll(data.getData());
								List<InformationResult.Information> toRemove = new ArrayList<InformationResult.Information>();
								// Same relabel-then-remove filter as initData, and it also runs
								// over the whole list.
								for (int i = 0; i < informationList.size(); i++) {
									if (informationList.get(i).subject_id != null){
										informationList.get(i).type_id = 5;
									}
									if (informationList.get(i).type_id >= 8) {
										toRemove.add(informationList.get(i));
									}
								}
								informationList.removeAll(toRemove);
								// Unlike initData, a refresh rebuilds the banner on every
								// successful load.
								mAdapter.notifyDataSetChanged();
								// 得到轮播数据
								initViewPagerData();
								
								if (data.getData().size() < 10) {
									bottomLayout.setVisibility(View.VISIBLE);
									scrollView.setCanPullUp(false);
								} else {
									bottomLayout.setVisibility(View.GONE);
									scrollView.setCanPullUp(true);
								}

								// Computed after filtering; a previous total of 120 and a new
								// first row reporting 126 give hotSize 6 for the refresh header.
								int previousTotalRow = totalRow;
								totalRow = informationList.get(0).totalRow;
								hotSize = totalRow - previousTotalRow;

								// A new Handler with zero delay posts refreshFinish to this
								// thread's looper, so it runs after the current callback returns.
								new Handler() {
									public void handleMessage(Message msg) {
										pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED,
												hotSize);
									}

								}.sendEmptyMessageDelayed(0, 0);
							} else {
								DialogUtils.hideProgressDialog();
								if (mCurrentPage > 1) {
									mCurrentPage -= 1;
								}
								// An empty refresh finishes with the previous hotSize.
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED, hotSize);
							}

						} else {
							if (mCurrentPage > 1) {
								mCurrentPage -= 1;
							}
							Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
							if (data.getMessage().equals("暂无数据")) {
								bottomLayout.setVisibility(View.VISIBLE);
								scrollView.setCanPullUp(false);
							}
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);

							new Handler() {
								public void handleMessage(Message msg) {
									pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED,
											hotSize);
								}

							}.sendEmptyMessageDelayed(0, 0);
						}
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// No page rollback is needed here, because a refresh always uses page 1.
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_SHORT).show();

						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);

						new Handler() {
							public void handleMessage(Message msg) {
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED, hotSize);
							}

						}.sendEmptyMessageDelayed(0, 0);
					}
				});

	}

	// 底部刷新
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

		// Kept so that initData's callbacks can call loadmoreFinish on it.
		this.pullToRefreshLayout = pullToRefreshLayout;
		// The page is advanced before the request; the callbacks step it back if the page is empty
		// or the request fails.
		mCurrentPage += 1;
		initData();

	}

	/**
	 * Returns false so the pager still gets the swipe; only pull-down and auto-play are paused.
	 */
	private class ViewOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPullRefreshScrollView.setCanPullDown(false);
				isRunnable = false;
				Log.e("----------------", "ACTION_DOWNACTION_DOWN");
				break;
			case MotionEvent.ACTION_MOVE:
				mPullRefreshScrollView.setCanPullDown(false);
				isRunnable = false;
				Log.e("----------------", "ACTION_MOVEACTION_MOVE");
				break;
			default:
				break;
			}
			return false;
		}

	}

	private void initViewPager() {
		android.view.ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
		// 90 percent of screen width and half that as height; a 1080-pixel display gives 972 by
		// 486.
		lp.width = getScreenWidth();
		lp.height = getScreenWidth() / 2;
		// Keeps three pages on each side of the current one in memory, so neighbours are ready
		// while swiping.
		mViewPager.setOffscreenPageLimit(3);// ViewPager的缓存为3帧
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

		pagerAdapter = new InformationPagerAdapter(
				getActivity(), viewList);
		mViewPager.setAdapter(pagerAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Pull-down comes back once a page has settled after a touch.
				mPullRefreshScrollView.setCanPullDown(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Page 30 of the 119 built leaves 30 pages before it and 88 after it for swiping.
		mViewPager.setCurrentItem(30);
	}

	/**
	 * Every message, sent by the timer task, moves the banner one page forward.
	 */
	private class BannerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	}

	/**
	 * position is the page's offset from the centre: 0 is centred, -1 one page to the left. Within
	 * that range scale = max(0.85, 1 - |position|), so 0.1 gives 0.9 and 0.5 is held at 0.85.
	 * Alpha maps the scale range 0.85 to 1 onto 0.5 to 1, so a scale of 0.9 gives about 0.67. The
	 * translation pulls shrunken side pages towards the centre.
	 */
	private static class ZoomOutPageTransformer implements
			ViewPager.PageTransformer {
		private float MIN_SCALE = 0.85f;
		private float MIN_ALPHA = 0.5f;

		@SuppressLint("NewApi")
		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) {
				view.setAlpha(MIN_ALPHA);
			} else if (position <= 1) { // [-1, 1]
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				// 根据缩放比例调整透明度
				view.setAlpha(MIN_ALPHA
						+ (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)
						* (1 - MIN_ALPHA));
			} else { // (1, +Infinity]
				view.setAlpha(MIN_ALPHA);
			}
		}
	}

	private int getScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The product is truncated to an int.
		int screenWidth = (int) (dm.widthPixels * 0.9);// 屏幕宽度的90%
		return screenWidth;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start is reported under this fixed name.
		MobclickAgent.onPageStart("MainFragment"); // 统计页面
		MobclickAgent.onResume(getActivity());
		/** 设置定时器 */
		mTimer = new Timer();
		// The first tick comes 5000 ms after resume and then every 5000 ms. The task runs on the
		// Timer's thread, so it only sends a message and leaves page changes to mBannerHandler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isRunnable) {
					mBannerHandler.sendMessage(new Message());
				} else {
					isRunnable = true;
				}
			}
		}, PLAY_INTERVAL, PLAY_INTERVAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		mBannerHandler.removeCallbacks(runnable);
		// Stops the ticks; onResume creates a new Timer.
		mTimer.cancel();
	}

	@Override
	public void onStop() {
		super.onStop();
		mPullRefreshScrollView.cancleTimer();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The fragment is on the event bus only while shown, and it gives focus to the banner each
		// time it is shown.
		if (hidden) {
			GQTAppBus.main.unregister(this);
		} else {
			mViewPager.setFocusable(true);
			mViewPager.setFocusableInTouchMode(true);
			mViewPager.requestFocus();

			GQTAppBus.main.register(this);
		}
	}

	private void initViewPagerData() {
		ApiServices.getsAdsService().ads(13, 2,
				new AdsCallBack<AdsResult>(null) {

					@Override
					public void success(AdsResult data, Response response) {
						if (data.isResult()) {
							// Both lists are cleared before rebuilding, and initViewPager then
							// makes a new adapter over viewList.
							viewPagerPics.clear();
							viewList.clear();
							viewPagerPics.addAll(data.getData());
							// 119 banner pages are built, cycling through the ads with i % size.
							// With 3 ads, page 30 shows ad 0, page 31 ad 1. No ads, no pages.
							for (int i = 0; !viewPagerPics.isEmpty() && i < 119; i++) {
								View view = LayoutInflater.from(getActivity())
										.inflate(
												R.layout.item_information_banner,
												null);
								final ViewPagerPic vPic = viewPagerPics.get(i
										% viewPagerPics.size());

								ImageView image = (ImageView) view
										.findViewById(R.id.imageView);

								ImageLoader imageLoader = ImageLoader
										.getInstance();
								// The cover path is joined to a fixed base address and loaded with
								// the application's shared display options.
								imageLoader
										.displayImage(
												"http://media.example/gqtjava/"
														+ vPic.getCover(),
												image,
												MyApplication.getOptions(),
												ImageTools
														.getAnimateFirstDisplayListener());
								TextView tv = (TextView) view
										.findViewById(R.id.item_information_banner_titleTv);
								tv.setText(vPic.getName());

								image.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// A null genre or genre 1 treats imageurl as a web
										// address. Genre 2 passes it as a topic id string. Genre 3
										// chooses a screen by information type and needs imageurl
										// to be numeric text for parseInt. Genre 4 opens court
										// booking. Other genres do nothing.
										if (vPic.getGenre() != null
												&& vPic.getGenre() != 1) {
											switch (vPic.getGenre()) {
											case 2:// 专题
												Intent intent2 = new Intent(
														getActivity(),
														TopicsActivity.class);
												intent2.putExtra("id",
														vPic.getImageurl());
												startActivity(intent2);
												break;
											case 3:// 资讯
												Intent intent = null;
												switch (vPic
														.getInformationType()) {
												case 1:// 新闻
													intent = new Intent(
															getActivity(),
															NewsDetailsActivity.class);
													intent.putExtra(
															"id",
															Integer.parseInt(vPic
																	.getImageurl()));
													break;
												case 4:// 视频
													intent = new Intent(
															getActivity(),
															VideoVitamioActivity.class);
													intent.putExtra(
															"id",
															Integer.parseInt(vPic
																	.getImageurl()));
													break;
												case 6:// 相册
													intent = new Intent(
															getActivity(),
															AlbumActivity.class);
													intent.putExtra(
															"id",
															Integer.parseInt(vPic
																	.getImageurl()));
													intent.putExtra("albumList",
															(Serializable) vPic
																	.getAlbumList());
													break;

												default:
													break;
												}
												// intent stays null for information types other than
												// 1, 4 and 6, so nothing opens.
												if (intent != null) {
													startActivity(intent);
												}
												break;
											case 4:// 球场
												Intent bookCourtIntent = new Intent(
														getActivity(),
														BookingCourtActivity.class);
												bookCourtIntent.putExtra("id",
														vPic.getImageurl());
												startActivity(bookCourtIntent);
												break;
											}

										} else {
											String imageurl = vPic
													.getImageurl();
											if (!TextUtils.isEmpty(imageurl)) {
												Intent intent1 = new Intent(
														getActivity(),
														AdvActivity.class);
												intent1.putExtra("url",
														vPic.getImageurl());
												intent1.putExtra(
														"name",
														TextUtils.isEmpty(vPic
																.getName()) ? "相关网页"
																: vPic.getName());
												startActivity(intent1);
												// Counts banner web-link taps as analytics event
												// "A1".
												MobclickAgent.onEvent(
														getActivity(), "A1");
											}
										}
									}
								});
								viewList.add(view);
							}
							// The pager is built once every page view exists, and then the loading
							// overlay is hidden.
							initViewPager();
							animationHandler.postDelayed(animationRunnable, 0);
						} else {
							// The toast uses MainActivity's instance rather than this fragment's
							// activity.
							Toast.makeText(MainActivity.getInstance(),
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);
						}
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(retrofitError);
						Toast.makeText(MainActivity.getInstance(),
								errorMessage, Toast.LENGTH_SHORT).show();

						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);

					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The row is redrawn only when a row was tapped, the screen returned result code 10, and
		// the index is still inside the list; ad rows are skipped.
		if (posi >= 0 && resultCode == InformationFragment.result && posi < informationList.size()) {
			if(informationList.get(posi).type_id!=7){
				mAdapter.updataView(posi, informationList.get(posi).type_id, mListView);
			}
		}
	}
}
