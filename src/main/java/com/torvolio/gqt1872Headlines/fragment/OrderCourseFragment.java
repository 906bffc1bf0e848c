/*
 * Shows a booking home screen: an auto-advancing banner of pictures above a paged course list,
 * with pull-down refresh, pull-up load-more, a loading animation, a retry overlay and an
 * empty-state layout. Each onResume resets to page 1 and runs initDate, which requests the banner
 * and either loads the course list directly or first resolves a province id from the province
 * list. The course callback merges each page into orderList, which the list adapter shares, and
 * uses the page size to decide whether pull-up stays enabled. mCurrentPage is shared state:
 * refresh and resume set it to 1, load-more increments it, and the callback clears the list only
 * on page 1.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvolio.gqt1872Headlines.pullable.PullToRefreshLayout;
import com.torvolio.gqt1872Headlines.pullable.PullToRefreshLayout.OnRefreshListener;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.BaseFragment;
import com.torvolio.gqt1872Headlines.BookingCourtActivity;
import com.torvolio.gqt1872Headlines.MainActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.adapter.MyPagerAdapter;
import com.torvolio.gqt1872Headlines.adapter.OrderCourseHomeAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.callback.ViewPagerPicCallBack;
import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.model.City;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.modeltype.OrderCourseListResult;
import com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.services.ProvincesService;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.ViewPagerImgService;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lint suppression covers the anonymous Handler subclasses created in onRefresh and
 * onLoadMore.
 */
@SuppressLint("HandlerLeak")
public class OrderCourseFragment extends BaseFragment implements
		OnClickListener, OnRefreshListener {

	/**
	 * Delay in milliseconds between banner advances, used both for the first post in onResume and
	 * for each re-post by playTask.
	 */
	private static final int PLAY_INTERVAL = 3000;
	public static final String TAG = OrderCourseFragment.class.getName();

	/**
	 * Read by getInstance and preferred by newInstance when it is non-null.
	 */
	private static OrderCourseFragment sInstance;

	@InjectView(R.id.listview)
	MyListView listView;

	@InjectView(R.id.viewpager)
	ViewPager mViewPager;
	@InjectView(R.id.viewpager_indicator)
	LinePageIndicator mPagerIndicator;
	@InjectView(R.id.refresh_view)
	PullToRefreshLayout mPullRefreshScrollView;

	private List<ViewPagerPic> mPagerList = new ArrayList<ViewPagerPic>();

	private MyPagerAdapter mPagerAdater = null;

	private ViewPagerImgService viewPagerImgService;
	public UserService mUserService;
	private MyApplication mMyApplication;
	private ProvincesService sProvincesService;
	private OrderCourseListService sOrderCourseListService;

	/**
	 * Passed as the first argument to getPics.
	 */
	private int type = 1;
	/**
	 * 1-based page index sent to pricelist; reset to 1 by onResume and onRefresh, incremented by
	 * onLoadMore.
	 */
	private int mCurrentPage = 1;
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	private Handler mHandler = new Handler();
	private MainActivity activity;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean first = false;
	boolean mark_less = false, mark_more = false;

	private LinearLayout failLayout;
	private ImageView reloadIv;
	private OrderCourseHomeAdapter orderCourseHomeAdapter;
	/**
	 * Backing list shared with orderCourseHomeAdapter and read by position in the item click
	 * handler, so it is changed in place and never reassigned.
	 */
	private List<OrderCourseListResult.Cources> orderList = new ArrayList<OrderCourseListResult.Cources>();
	private PullableScrollView pullableScrollView;
	private RelativeLayout noDataLayout;

	/**
	 * Fetches the service instances once per fragment instance; views are bound later in
	 * onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPagerImgService = ApiServices.getsViewPagerImgService();
		mUserService = ApiServices.getsUserService();
		mMyApplication = MyApplication.getInstance();
		sProvincesService = ApiServices.getsProvincesService();
		sOrderCourseListService = ApiServices.getsOrderCourseListService();

		first = true;
	}

	/**
	 * Must run after ButterKnife.inject, since it uses the injected listView and
	 * mPullRefreshScrollView.
	 */
	protected void initViews() {
		setDiscoveryItemOnclick();
		mPullRefreshScrollView.setOnRefreshListener(this);
	}

	/**
	 * Starts the loading animation before any request; the list and province callbacks stop it on
	 * each of their outcomes. The banner request runs independently of the list request.
	 */
	private void initDate() {
		initViewPager();
		animotionLayout.setVisibility(View.VISIBLE);
		animotionIv.setVisibility(View.VISIBLE);
		animationDrawable.start();
		if (TextUtils.isEmpty(MyApplication.getsProvinceId())) {
			// no province id yet: resolve it from the province list first
			initLocationData();
		} else {
			getOrderCourseListData();

		}
	}

	private void getOrderCourseListData() {
		MyApplication.getsProvinceId();
		mMyApplication.getLatitude();
		mMyApplication.getLongitude();
		// Sends the page number with the stored province id and coordinates; the callbacks update
		// views directly once the request completes.
		sOrderCourseListService.pricelist(mCurrentPage,
				MyApplication.getsProvinceId(), mMyApplication.getLatitude(),
				mMyApplication.getLongitude(),
				new OrderCourseListCallBack<OrderCourseListResult>(null) {

					@Override
					public void success(OrderCourseListResult data,
							Response response) {
						// A false result means no page data: pull-up is disabled and, on page 1,
						// the old list is dropped, so a refresh that finds nothing leaves an empty
						// list.
						if (!data.isResult()) {
							pullableScrollView.setCanPullUp(false);
							animationDrawable.stop();
							animotionLayout.setVisibility(View.GONE);
							if (mCurrentPage == 1) {
								orderList.clear();
							}
							orderCourseHomeAdapter.notifyDataSetChanged();
							// Matching this exact server message shows the empty-state layout when
							// nothing is listed. Any other case shows the message as a toast and
							// leaves the views as they are.
							if (data.getMessage().equals("暂无数据") && orderList.isEmpty()) {
								noDataLayout.setVisibility(View.VISIBLE);
								tenView.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
							} else {
								Toast.makeText(getActivity(),
										data.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {

							noDataLayout.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							tenView.setVisibility(View.VISIBLE);
							if (mCurrentPage == 1) {
								orderList.clear();
							}
							orderList.addAll(data.getData().cources);
							// A page shorter than 10 items counts as the last one; for example 7
							// items disables pull-up, while exactly 10 keeps it on for another
							// load-more.
							if (data.getData().cources.size() < 10) {
								pullableScrollView.setCanPullUp(false);
							} else {
								pullableScrollView.setCanPullUp(true);
							}
							orderCourseHomeAdapter.notifyDataSetChanged();

							// Hides the loading overlay through animationHandler with no delay,
							// after the adapter has been notified.
							animationHandler.postDelayed(animationRunnable, 0);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(getActivity(), message,
								Toast.LENGTH_SHORT).show();
						// Stops the animation and hides its image instead of hiding the loading
						// layout as the no-data path does.
						pullableScrollView.setCanPullUp(false);
						animationDrawable.stop();
						// the overlay stays up with its retry button
						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					}
				});

	}

	private void setDiscoveryItemOnclick() {

		// The adapter gets the activity stored in onCreateView, which is set before initViews
		// calls this method.
		orderCourseHomeAdapter = new OrderCourseHomeAdapter(activity, orderList);
		listView.setAdapter(orderCourseHomeAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),
						BookingCourtActivity.class);
				// position indexes orderList directly; the course's crm_resources_Id goes to
				// BookingCourtActivity as the "id" extra.
				intent.putExtra("id", orderList.get(position).crm_resources_Id);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_course, null);
		ButterKnife.inject(this, view);
		// Must be set before initViews, which builds the adapter with it.
		activity = MainActivity.getInstance();

		animotionLayout = (RelativeLayout) view
				.findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) view.findViewById(R.id.layout_loadingIv);
		// The loading image's drawable must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) animotionIv
				.getDrawable();

		failLayout = (LinearLayout) view.findViewById(R.id.layout_fail);
		reloadIv = (ImageView) view.findViewById(R.id.layout_reloadIv);
		reloadIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				initDate();
			}
		});

		pullableScrollView = (PullableScrollView) view
				.findViewById(R.id.pullableScrollView);
		noDataLayout = (RelativeLayout) view
				.findViewById(R.id.order_course_noDataLayout);

		// tenView is looked up after this call; only the request callbacks use it, and they run
		// later.
		initViews();

		mPagerAdater = new MyPagerAdapter(getActivity(), mPagerList);
		mViewPager.setAdapter(mPagerAdater);
		// Keeps up to three banner pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(3);
		tenView = view.findViewById(R.id.tenView);
		return view;
	}

	/**
	 * Content view hidden together with the list in the empty state and shown again when a page
	 * arrives.
	 */
	private View tenView;

	public static OrderCourseFragment newInstance() {
		// Returns the stored instance when one exists, otherwise a new fragment.
		return (sInstance == null) ? new OrderCourseFragment() : sInstance;
	}

	public static OrderCourseFragment getInstance() {
		return sInstance;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		}
	}

	/**
	 * Each resume reloads from page 1 and restarts the banner timer; removing playTask first
	 * leaves only one pending advance, so repeated resumes don't speed up the rotation.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mCurrentPage = 1;
		mHandler.removeCallbacks(playTask);
		mHandler.postDelayed(playTask, PLAY_INTERVAL);
		MobclickAgent.onPageStart("OrderCourseFragment");
		MobclickAgent.onResume(getActivity());
		initDate();
	}

	/**
	 * Stops the banner loop and the refresh layout's timer; onResume starts the loop again.
	 */
	@Override
	public void onStop() {
		super.onStop();
		mHandler.removeCallbacks(playTask);
		mPullRefreshScrollView.cancleTimer();
	}

	/**
	 * While hidden, the fragment is unregistered from the main bus; showing it registers it again
	 * and gives the pager focus.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			GQTAppBus.main.unregister(this);
		} else {
			mViewPager.setFocusable(true);
			mViewPager.setFocusableInTouchMode(true);
			mViewPager.requestFocus();
			GQTAppBus.main.register(this);
		}
	}

	/**
	 * Plain static Handler subclass, used here only to post animationRunnable.
	 */
	private static class AnimationHandler extends Handler {
	};

	/**
	 * Ends the loading state after a successful page by stopping the animation and hiding the
	 * whole loading overlay.
	 */
	private Runnable animationRunnable = new Runnable() {
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
	private AnimationHandler animationHandler = new AnimationHandler();

	/**
	 * The refresh header is closed after a fixed 3000 ms and always reported as SUCCEED,
	 * independent of when the requests return.
	 */
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 3000);
		// A pull-down refresh resets paging and reloads the banner pictures and the first page.
		mCurrentPage = 1;
		initViewPager();
		getOrderCourseListData();
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}.sendEmptyMessageDelayed(0, 3000);
		// Advances the page before requesting, so the callback appends instead of clearing because
		// mCurrentPage is no longer 1.
		++mCurrentPage;
		getOrderCourseListData();

	}

	/**
	 * Hides the empty-state layout on pause; the next load decides again whether to show it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderCourseFragment");
		MobclickAgent.onPause(getActivity());
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Requests banner pictures; a null or empty picture list keeps the current pictures instead of
	 * clearing them.
	 */
	private void initViewPager() {
		viewPagerImgService.getPics(type, 1,
				new ViewPagerPicCallBack<ViewPagerPicType>(null) {
					@Override
					public void success(ViewPagerPicType data, Response response) {
						if (!data.isResult()) {
							Toast.makeText(MainActivity.getInstance(),
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else {

							List<ViewPagerPic> orderCourseViewPagers = data
									.getViewPagerPics();
							if (orderCourseViewPagers != null
									&& orderCourseViewPagers.size() > 0) {
								mPagerList.clear();
								mPagerList.addAll(orderCourseViewPagers);
								mPagerAdater.notifyDataSetChanged();
								// The indicator is bound only after the adapter has been filled
								// and notified.
								mPagerIndicator.setViewPager(mViewPager);
							}
						}

					};

					@Override
					public void failure(RetrofitError error) {
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(MainActivity.getInstance(), message,
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Advances the banner one page per PLAY_INTERVAL, wrapping from the last picture to the first;
	 * with 4 pictures, item 3 goes to 0. It moves the pager through the indicator and re-posts
	 * itself.
	 */
	private Runnable playTask = new Runnable() {

		@Override
		public void run() {
			// With no pictures it returns without re-posting, so the loop stops until onResume
			// posts it again.
			if (mPagerList == null || mPagerList.size() <= 0)
				return;

			int currentItem = mViewPager.getCurrentItem();
			int next;
			if (currentItem == mPagerList.size() - 1) {
				next = 0;
			} else {
				next = currentItem + 1;
			}
			mPagerIndicator.setCurrentItem(next);
			mHandler.postDelayed(playTask, PLAY_INTERVAL);
		}
	};

	/**
	 * Province entries from the last successful provinces call, searched by name.
	 */
	private List<City> locationList = new ArrayList<City>();

	private void initLocationData() {

		sProvincesService.provinces(new CitiesCallBack<CityType>(null) {

			@Override
			public void success(CityType data, Response response) {
				if (data.isResult()) {
					locationList.clear();
					// Only the normal-regions list is searched.
					locationList.addAll(data.getRegions().getNomorRegions());

					String province = MyApplication.getsProvince();

					// The first city whose name equals the stored province name wins. When none
					// matches, the list is loaded without a province (all courses).
					for (City city : locationList) {
						if (city.getName().equals(province)) {
							MyApplication.setsProvinceId(String.valueOf(city
									.getPro_id()));

							break;
						}

					}
					getOrderCourseListData();

				} else {
					// A false result ends the loading state without showing the retry overlay,
					// unlike the network failure below.
					Toast.makeText(MainActivity.getInstance(),
							data.getMessage(), Toast.LENGTH_SHORT).show();
					pullableScrollView.setCanPullUp(false);
					animationDrawable.stop();
					animotionLayout.setVisibility(View.GONE);
				}

			}

			@Override
			public void failure(RetrofitError error) {
				String message = RetrofitErrorHelp
						.getRetrofitErrorMessage(error);
				Toast.makeText(MainActivity.getInstance(), message,
						Toast.LENGTH_SHORT).show();
				// Same handling as a failed list request: the retry overlay is shown and the
				// animation image hidden.
				pullableScrollView.setCanPullUp(false);
				animationDrawable.stop();
				failLayout.setVisibility(View.VISIBLE);
				animotionIv.setVisibility(View.GONE);
			}

		});

	}

}
