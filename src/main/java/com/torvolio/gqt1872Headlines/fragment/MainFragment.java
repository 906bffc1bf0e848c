/*
 * Hosts the discovery home screen: a timed image carousel, tiles that open course and
 * driving-range lists, and a list of promoted products requested for the app's stored latitude and
 * longitude. onCreateView binds the views, starts a loading animation and fires both the product
 * request and the carousel request. Product results fill the shared products list, which the
 * adapter and the item clicks both read. mCurrentPage decides whether a result replaces or extends
 * that list and is stepped back when a load fails. A Handler loop started in onResume and stopped
 * in onStop advances the carousel, while pull-to-refresh and load-more both restart from page one.
 */
package com.torvolio.gqt1872Headlines.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvolio.gqt1872Headlines.pullable.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.BaseFragment;
import com.torvolio.gqt1872Headlines.CourseLocationListActivity;
import com.torvolio.gqt1872Headlines.DrivingRangeLocationListActivity;
import com.torvolio.gqt1872Headlines.MainActivity;
import com.torvolio.gqt1872Headlines.OneYuanProductDetailActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.adapter.MyPagerAdapter;
import com.torvolio.gqt1872Headlines.adapter.OneYuanHomeAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OneYuanCallBack;
import com.torvolio.gqt1872Headlines.callback.ViewPagerPicCallBack;
import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.model.Product;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanProductType;
import com.torvolio.gqt1872Headlines.services.NewDiscoveryService;
import com.torvolio.gqt1872Headlines.services.OneYuanService;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.ViewPagerImgService;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 
 * @ 功能描述：发现主页的fragment
 */
public class MainFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {
	public static final String TAG = MainFragment.class.getName();
	private static MainFragment sInstance;
	private MainActivity activity;
	// 轮播图 pager
	@InjectView(R.id.viewpager)
	ViewPager mViewPager;
	// pager指示器
	@InjectView(R.id.viewpager_indicator)
	LinePageIndicator mPagerIndicator;
	private ViewPagerImgService viewPagerImgService;
	private List<ViewPagerPic> mPagerList = new ArrayList<ViewPagerPic>();
	private MyPagerAdapter mPagerAdater = null;
	/**
	 * Passed unchanged to getPics on every carousel request.
	 */
	private int type = 1;

	@InjectView(R.id.img_course)
	RelativeLayout imgCourse;
	
	@InjectView(R.id.img_drivingRange)
	RelativeLayout imgDrivingRange;
	
	// onYuanTrade
	@InjectView(R.id.rel_onyue)
	RelativeLayout rel_onyue;

	public UserService mUserService;
	public static NewDiscoveryService mNewDiscoveryService;
	private OneYuanService mOneYuanService;
	private MyApplication mMyApplication;
	@InjectView(R.id.listview)
	MyListView listView;

	private OneYuanHomeAdapter adapter;
	private ArrayList<Product> products = new ArrayList<Product>();
	/**
	 * Reset to 1 in onResume, onRefresh and onLoadMore; at 1 a successful load replaces the
	 * products, and above 1 it is decremented when a load fails or returns nothing.
	 */
	private int mCurrentPage = 1;
	/**
	 * Delay in milliseconds between carousel steps and before the first step after resume.
	 */
	private static final int PLAY_INTERVAL = 3000;

	// 处理定时器到时间了的回调
	private Handler mHandler = new Handler();
	// 异步加载图片类
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private boolean first = false;
	boolean mark_less = false;
	boolean mark_more = false;

	@InjectView(R.id.refresh_view)
	PullToRefreshLayout mPullRefreshScrollView;
	/**
	 * 自动播放的任务
	 */
	private Runnable playTask = new Runnable() {
		/**
		 * 执行任务时，需要做的操作
		 */
		@Override
		public void run() {
			// Wraps at the end: with three pictures, item 2 goes to 0 and item 0 goes to 1. The
			// step goes through the indicator, which moves the pager, and the task reposts itself
			// only while pictures exist, so an empty list ends the loop until the next onResume.
			if (mPagerList != null && mPagerList.size() > 0) {
				int nextIndex = mViewPager.getCurrentItem();
				if (nextIndex == mPagerList.size() - 1) {
					nextIndex = 0;
				} else {
					nextIndex += 1;
				}
				mPagerIndicator.setCurrentItem(nextIndex);
				mHandler.postDelayed(playTask, PLAY_INTERVAL);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Service and application references are fetched once per fragment instance, before any
		// view exists.
		super.onCreate(savedInstanceState);
		viewPagerImgService = ApiServices.getsViewPagerImgService();
		mUserService = ApiServices.getsUserService();
		mNewDiscoveryService = ApiServices.getsNewDiscoveryService();
		mOneYuanService = ApiServices.getsOneYuanService();
		mMyApplication = MyApplication.getInstance();
		first = true;
	}

	/**
	 * 加载数据
	 */
	protected void initViews() {
		// The request's callback uses adapter, so adapter must be assigned before any result is
		// delivered.
		loadDiscoveryPromotion();
		adapter = new OneYuanHomeAdapter(activity, products);
		listView.setAdapter(adapter);
		setDiscoveryItemOnclick();
		mPullRefreshScrollView.setOnRefreshListener(this);
		rel_onyue.setOnClickListener(this);
		imgCourse.setOnClickListener(this);
		imgDrivingRange.setOnClickListener(this);
		initListviewListener();
	}

	private void initDate() {
		// Loads only the carousel; products are requested separately by initViews.
		initViewPager();
	}

	/**
	 * 初始化listview事件
	 */
	private void initListviewListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * 点击某一项，进入某一个商品的详细信息
	 */
	private void setDiscoveryItemOnclick() {
		// Positions index straight into products, the same list the adapter shows, and each click
		// is also logged as analytics event "F1".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,
						OneYuanProductDetailActivity.class);
				intent.putExtra("product", products.get(position));
				activity.startActivity(intent);
				MobclickAgent.onEvent(getActivity(), "F1");
			}
		});
	}

	private LinearLayout failLayout;
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private ImageView reloadIv;
	private AnimationDrawable animationDrawable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife.inject must run before initViews, because every @InjectView field is null
		// until then.
		View root = inflater.inflate(R.layout.fragment_main, null);
		ButterKnife.inject(this, root);
		activity = MainActivity.getInstance();
		
		animotionLayout = (RelativeLayout) root
				.findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) root.findViewById(R.id.layout_loadingIv);
		// The loading image's drawable is an animation that keeps running until animationRunnable
		// stops it after a product load.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();// 开始播放动画

		failLayout = (LinearLayout) root.findViewById(R.id.layout_fail);
		reloadIv = (ImageView) root.findViewById(R.id.layout_reloadIv);
		// Retry hides the failure layout, restarts the animation and reloads only the products,
		// not the carousel.
		reloadIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				loadDiscoveryPromotion();
			}
		});

		// initViews runs before initDate, so the product request is sent before the carousel
		// request.
		initViews();
		initDate();
		return root;
	}

	/**
	 * 加载发现页面上的产品
	 */
	private void loadDiscoveryPromotion() {
		// Three outcomes: a false result or a transport failure steps the page back, shows a toast
		// and swaps the animation image for the failure layout; products arrive and are merged
		// into the list; or an empty list arrives and is handled below.
		mOneYuanService.getHomePromotionProducItem(mMyApplication.getLatitude(), mMyApplication.getLongitude(), new OneYuanCallBack<OneYuanProductType>(null) {
					@Override
					public void success(OneYuanProductType data,
							Response response) {
						if (!data.isResult()) {
							if (mCurrentPage > 1) {
								mCurrentPage--;
							}
							Toast.makeText(activity,
									data.getMessage(),
									Toast.LENGTH_SHORT).show();
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);
						} else {
							if ((data.getProducts() != null && data
									.getProducts().size() > 0)) {
								// Page 1 replaces the list instead of appending, so a refresh does
								// not duplicate products.
								if (mCurrentPage == 1) {
									products.clear();
								}
								products.addAll(data.getProducts());
								adapter.setData(products);
								adapter.notifyDataSetChanged();
								// A zero delay still queues the runnable, so the overlay is hidden
								// on a later pass of the main loop after the list update.
								animationHandler.postDelayed(animationRunnable, 0);
							} else {
								// An empty product list hides the progress dialog and the loading
								// overlay and rolls the page back without showing the failure layout.
								DialogUtils.hideProgressDialog();
								animationHandler.postDelayed(animationRunnable, 0);
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						// RetrofitErrorHelp turns the error into the text shown in the toast.
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(activity, message,
								Toast.LENGTH_SHORT).show();
						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MainFragment newInstance() {

		// Returns sInstance when it is set, otherwise a fresh fragment.
		return sInstance == null ? new MainFragment() : sInstance;
	}

	public static MainFragment getInstance() {

		return sInstance;
	}

	@Override
	public void onClick(View v) {
		// Course and driving-range tiles each open their own location list; other ids do nothing.
		switch (v.getId()) {
		case R.id.img_course:
			Intent goCourse=new Intent(MainActivity.getInstance(),CourseLocationListActivity.class);
			activity.startActivity(goCourse);
			break;
		case R.id.img_drivingRange:
			Intent intent = new Intent(MainActivity.getInstance(),DrivingRangeLocationListActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// removeCallbacks comes before postDelayed so only one playTask loop is pending; without
		// it, each resume would add another loop and the carousel would step faster.
		mCurrentPage = 1;
		mHandler.removeCallbacks(playTask);
		// 继续开始轮播(所有的图片移动一张图的距离)
		mHandler.postDelayed(playTask, PLAY_INTERVAL);
		MobclickAgent.onPageStart("MainFragment"); 
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the carousel loop while the fragment is not visible; onResume starts it again.
		mHandler.removeCallbacks(playTask);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The bus subscription follows visibility, and when the fragment is shown again the pager
		// takes focus.
		if (hidden) {
			// 隐藏时候注销订阅
			GQTAppBus.main.unregister(this);
		} else {
			mViewPager.setFocusable(true);
			mViewPager.setFocusableInTouchMode(true);
			mViewPager.requestFocus();
			// 显示时候订阅
			GQTAppBus.main.register(this);
		}
	}

	/**
	 * 下拉刷新的方法，当有新的数据过来的时候，就进行刷新
	 */
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		new Handler() {
			// The refresh indicator is finished after a fixed 3000 ms, whatever the requests
			// return.
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 3000);
		// Resetting to page 1 makes the reload replace the product list, and the carousel is
		// reloaded as well.
		mCurrentPage = 1;
		initViewPager();
		loadDiscoveryPromotion();
	}

	/**
	 * 上拉加载时触发该事件
	 */
	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 3000);
				// Same as refresh: the page goes back to 1, so the first page is requested again
				// and replaces the product list.
				mCurrentPage = 1;
				initViewPager();
				loadDiscoveryPromotion();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainFragment"); 
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Only a non-empty picture list rebuilds the pager and reattaches the indicator; a false
	 * result, an empty list or a failure leaves the current carousel in place.
	 */
	private void initViewPager() {
		viewPagerImgService.getPics(type,
				new ViewPagerPicCallBack<com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType>(
						null) {
					@Override
					public void success(
							com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType data,
							Response response) {
						if (!data.isResult()) {
							Toast.makeText(
									MainActivity.getInstance(),
									data.getMessage(),
									Toast.LENGTH_SHORT).show();
						} else {
							List<ViewPagerPic> viewPagerPics = data
									.getViewPagerPics();
							if (viewPagerPics != null
									&& viewPagerPics.size() > 0) {
								// mPagerList is cleared and refilled rather than replaced, because
								// playTask reads this same list to find the last index.
								mPagerList.clear();
								mPagerList.addAll(viewPagerPics);
								mPagerAdater = new MyPagerAdapter(activity,
										mPagerList);
								mViewPager.setAdapter(mPagerAdater);
								mPagerIndicator.setViewPager(mViewPager);
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(
								MainActivity.getInstance(),
								errorMessage,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * A Handler subclass with no overrides; it only queues animationRunnable on the thread the
	 * fragment was created on.
	 */
	private static class AnimationHandler extends Handler {
		
	}
	
	private AnimationHandler animationHandler = new AnimationHandler();
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs after a product load that succeeds, ending the loading overlay started in
			// onCreateView.
			animationDrawable.stop();
			// Hides the whole loading overlay, not just the image that the failure paths hide.
			animotionLayout.setVisibility(View.GONE);
		}
	};
}
