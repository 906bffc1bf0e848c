/*
 * Shows golf courses for one province as a pull-to-refresh list, with a banner carousel above it,
 * a name search box and three sort tabs. Every loader writes its response into the shared courses
 * list, which the adapter, item clicks and the map button all read; mCurrentPage and sortway are
 * request state that the loaders read and step. initData creates the adapter and sends the first
 * page request. The province comes from MyApplication at start, from a coordinate lookup in
 * getCityInfo, or from ChoiceLocationActivity through onActivityResult. Banner pictures load once,
 * and playTask advances them every three seconds between onResume and onStop.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.adapter.CourseHomeAdapter;
import com.torvolio.gqt1872Headlines.adapter.MyPagerAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.CoursesCallBack;
import com.torvolio.gqt1872Headlines.callback.ProvinceInfoCallBack;
import com.torvolio.gqt1872Headlines.callback.ViewPagerPicCallBack;
import com.torvolio.gqt1872Headlines.model.Course;
import com.torvolio.gqt1872Headlines.model.ProvinceInfo;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.modeltype.CoursesType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceInfoType;
import com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType;
import com.torvolio.gqt1872Headlines.services.CourseService;
import com.torvolio.gqt1872Headlines.services.ViewPagerImgService;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 球场组件
 */
public class CourseLocationListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Static handle to the most recently created instance, set in onCreate and returned by
	 * getInstance.
	 */
	private static CourseLocationListActivity sInstance;
	private CourseHomeAdapter adapter;
	private ArrayList<Course> courses = new ArrayList<Course>();
	/**
	 * Page number for loadCourses, starting at 1. A pull-up raises it before the request, and any
	 * failure or empty page lowers it again, never below 1, so the next pull-up asks for the same
	 * page. Example: page 2 is shown, a pull-up requests page 3, the reply is empty, so it drops
	 * back to 2.
	 */
	private int mCurrentPage = 1;
	private CourseService mCourseService;
	@InjectView(R.id.listview)
	PullToRefreshListView mPullToRefreshListView;
	@InjectView(R.id.top_left_btn)
	ImageView mLeftBtn;
	@InjectView(R.id.top_right_btn)
	ImageView mRightBtn;
	@InjectView(R.id.top_title_view)
	TextView mTopTitle;
	/**
	 * Null until getCityInfo finds a province or the user picks one, so the first load in initData
	 * sends it as it stands.
	 */
	private String provinceId;
	@InjectView(R.id.user_location)
	TextView tvUserLocation;
	ListView listView;
	private String provinceName = " ";
	@InjectView(R.id.view_location)
	View viewLocation;
	@InjectView(R.id.course_nearest)
	ImageView imgCourseNearest;
	@InjectView(R.id.text_nearest)
	TextView tvNearest;

	@InjectView(R.id.view_price)
	View viewPrice;
	@InjectView(R.id.course_price)
	ImageView imgCoursePrice;
	@InjectView(R.id.text_price)
	TextView tvPrice;

	@InjectView(R.id.view_evaluation)
	View viewEvaluation;

	@InjectView(R.id.course_evaluation)
	ImageView imgEvaluation;
	@InjectView(R.id.text_evaluation)
	TextView tvEvaluation;
	private MyApplication appContext;
	/**
	 * Sort key sent with every list request; changeStatus sets "1" for the location tab, "2" for
	 * price and "3" for evaluation.
	 */
	private String sortway="1";
	/** True while the list shows search hits, which come whole: a pull-up has no page to add. */
	private boolean searchShown = false;
	
	@InjectView(R.id.viewpager)
	ViewPager mViewPager;

	@InjectView(R.id.viewpager_indicator)
	CirclePageIndicator mPagerIndicator;
	private Handler mHandler = new Handler();
	/**
	 * Delay in milliseconds between banner steps, used both when playTask reposts itself and when
	 * onResume starts it.
	 */
	private final static int PLAY_INTERVAL = 3000;
	private int type = 5;
	private List<ViewPagerPic> mPagerList = new ArrayList<ViewPagerPic>();
	private MyPagerAdapter mPagerAdater = null;
	private ViewPagerImgService viewPagerImgService;
	
	@InjectView(R.id.search_name)
	EditText edtName;
	@InjectView(R.id.btn_clear)
	ImageView btnClear;
	@InjectView(R.id.btn_search)
	ImageView btnSearch;
	
	private ImageView  animotionIv ;
	private AnimationDrawable animationDrawable ;
	private RelativeLayout animotionLayout ;
	private LinearLayout failLayout ;
	private ImageView reloadIv ;
	
/**
 * Request code for ChoiceLocationActivity, matched again in onActivityResult.
 */
public final static int CITY = 10;
	
	private static final int ORDERPAY = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_course_list);
		ButterKnife.inject(this);
		addActivity(this);
		sInstance = this;
		mCourseService = ApiServices.getsCourseService();
		appContext = MyApplication.getInstance();
		viewPagerImgService = ApiServices.getsViewPagerImgService();
		MobclickAgent.onEvent(this, "course");
	}

	public static CourseLocationListActivity getInstance() {
		return sInstance;
	}

	@Override
	protected void initViews() {
		super.initViews();
		animotionLayout = (RelativeLayout)findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView)findViewById(R.id.layout_loadingIv);
		// The cast only works if the loading image's drawable is an AnimationDrawable; it keeps
		// spinning until animationRunnable stops it after a successful list load.
		animationDrawable = (AnimationDrawable)animotionIv.getDrawable();
		animationDrawable.start();
		failLayout = (LinearLayout)findViewById(R.id.layout_fail);
		reloadIv = (ImageView)findViewById(R.id.layout_reloadIv);
		// Retry hides the failure layout, restarts the spinner and runs initData again, which
		// builds a new adapter over the same courses list and requests the current page.
		reloadIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initData();
			}
		});
		mTopTitle.setText("高尔夫球场");
		// listView must be set here because initListView and initData both use it.
		listView = mPullToRefreshListView.getRefreshableView();
		initListView();
		initViewPager();
		viewLocation.setOnClickListener(this);
		viewPrice.setOnClickListener(this);
		viewEvaluation.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		tvUserLocation.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_location));
		// If no province is known yet, only a toast is shown, so provinceName keeps its one-space
		// default and the label is left unchanged.
		if (TextUtils.isEmpty(MyApplication.getsProvince())) {
			Toast.makeText(this, "城市定位中，请稍候", Toast.LENGTH_SHORT).show();
		} else {
			provinceName = TextUtils.isEmpty(MyApplication.getsProvince()) ? ""
					: MyApplication.getsProvince();
			// Removes the character 省 from the displayed province name, wherever it appears.
			if (provinceName.contains("省")) {
				provinceName = provinceName.replace("省", "");
				Log.i("tyt", provinceName + "");
			}
			tvUserLocation.setText(provinceName);
		}
		
		btnSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter wraps the same courses list, so each loader changes that list and then calls
		// notifyDataSetChanged.
		adapter = new CourseHomeAdapter(this, courses);
		listView.setAdapter(adapter);
		loadCourses(provinceId);

	}

	/**
	 * Looks up the province from the stored latitude and longitude. An id of "0" only shows a
	 * no-courses toast. Any other id loads its courses, then stores the id and name so later sorts
	 * and pulls use that province.
	 */
	private void getCityInfo() {
		mCourseService.loadCurrentProvinceInfo(appContext.getLatitude(),
				appContext.getLongitude(),
				new ProvinceInfoCallBack<ProvinceInfoType>(this) {
					@Override
					public void success(ProvinceInfoType data, Response response) {
						if (!data.isResult()) {
							Toast.makeText(CourseLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							ProvinceInfo info = data.getProvinceInfo();
							if (info != null && info.getProvinceId() != null) {
								if (info.getProvinceId().equals("0")) {
									Toast.makeText(
											CourseLocationListActivity.this,
											"当前城市无球场！", Toast.LENGTH_SHORT).show();
								} else {
									loadCourses(info.getProvinceId());
									provinceId = info.getProvinceId();
									provinceName = info.getProvince_name();
								}
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(CourseLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Requests mCurrentPage for the given province with the current sortway. A good reply on page
	 * 1 replaces the list and leaves search mode; later pages are appended. A reply with a false
	 * result shows the failure layout, and the empty-list toast appears whenever the list is still
	 * empty afterwards.
	 */
	private void loadCourses(String provinceId) {
		mCourseService.loadCourses(appContext.getLatitude(),
				appContext.getLongitude(), provinceId,sortway, mCurrentPage,
				new CoursesCallBack<CoursesType>(this) {
					@Override
					public void success(CoursesType data, Response response) {
						// Called first on every reply so the pull indicator closes whether or not
						// data came back.
						mPullToRefreshListView.onRefreshComplete();
						if (!data.isResult()) {
							if (mCurrentPage > 1) {
								mCurrentPage--;
							}
							Toast.makeText(CourseLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT).show();
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);
						} else {
							if (data.getCourses() != null
									&& data.getCourses().size() > 0) {
								if (mCurrentPage == 1) {
									courses.clear();
									searchShown = false;
								}
								courses.addAll(data.getCourses());
							} else {
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
							}
							adapter.setData(courses);
							adapter.notifyDataSetChanged();
							// Posting with no delay hides the loading overlay on the next pass of
							// the main loop; this happens only after a good result.
							animationHandler.postDelayed(animationRunnable, 0);
						}
						if(courses == null || courses.size()<1){
							Toast.makeText(CourseLocationListActivity.this,"很抱歉，该城市暂时没有可预订的球场，我们会更加努力的补充您的需求。", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						mPullToRefreshListView.onRefreshComplete();
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(CourseLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					}
				});
	}

	private void initListView() {
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 makes a successful reply replace the list instead
						// of appending to it.
						mCurrentPage = 1;
						loadCourses(provinceId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (searchShown) {
							// The refresh still has to be completed, or the pull-up footer stays
							// open.
							mPullToRefreshListView.onRefreshComplete();
							return;
						}
						mCurrentPage++;
						loadCourses(provinceId);
					}

				});
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent goIntent = new Intent(this, CourseDetailActivity.class);
		// The minus one assumes a single header row before the courses, so row 1 maps to
		// courses.get(0).
		goIntent.putExtra("COURSE", courses.get(position - 1));
		startActivity(goIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// An empty name only shows a prompt; no search request is sent.
			if(TextUtils.isEmpty(edtName.getText())){
				Toast.makeText(this, "请输入球场名称！", Toast.LENGTH_SHORT).show();
			}else{
				loadSearchResult();
			}
			break;
		case R.id.btn_clear:
			edtName.setText("");
			break;
		case R.id.top_left_btn:
			onBackPressed();
			finish();
			break;
		case R.id.top_right_btn:
			// The map screen receives the whole loaded list, together with the city label shown
			// and a from value of "4".
			if (courses != null && !courses.isEmpty()) {
				Intent goMap = new Intent(this, CourseLocationActivity.class);
				goMap.putExtra("COURSE", courses);
				goMap.putExtra("title", tvUserLocation.getText());
				goMap.putExtra("from", "4");
				startActivity(goMap);
			} else {
				Toast.makeText(this, "无球场数据！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.view_evaluation:
			// Each sort tab resets to page 1 so that the reply replaces the list instead of being
			// appended to it.
			mCurrentPage = 1;
			changeStatus(v.getId());
			break;
		case R.id.view_price:
			mCurrentPage = 1;
			changeStatus(v.getId());
			break;
		case R.id.view_location:
			mCurrentPage = 1;
			changeStatus(v.getId());
			break;
		case R.id.user_location:
			startActivityForResult(new Intent(this, ChoiceLocationActivity.class), CITY);
			break;
		}
	}

	// 根据名称匹配球场
	private void loadSearchResult() {
		// Search results come whole and replace the list, and searchShown then blocks paging. If
		// the search finds nothing, the list already shown stays in place. Resetting the page
		// means a later sort reply clears the list instead of appending to it.
		mCurrentPage = 1;
		// The dialog is hidden in both callbacks, so it never outlives the request.
		DialogUtils.showProgressDialog(this, "数据加载中...");
		mCourseService.searchCourse(edtName.getText().toString(),MyApplication.getInstance().getLatitude(), MyApplication.getInstance().getLongitude(), 
				new CoursesCallBack<CoursesType>(this) {
			@Override
			public void success(CoursesType data, Response arg1) {
				DialogUtils.hideProgressDialog();
				if (!data.isResult()) {
					Toast.makeText(CourseLocationListActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					if (data.getCourses() != null	&& data.getCourses().size() > 0) {
						courses.clear();
						courses.addAll(data.getCourses());
						searchShown = true;
						adapter.setData(courses);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(CourseLocationListActivity.this, "搜索无此球场!", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				DialogUtils.hideProgressDialog();
				String errorMessage = RetrofitErrorHelp
						.getRetrofitErrorMessage(error);
				Toast.makeText(CourseLocationListActivity.this, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
	
	/**
	 * Highlights the chosen tab, disables it so it cannot be tapped again, and enables the other
	 * two. Price and evaluation reload through loadCoursesBySort. Location reloads through
	 * loadCourses, and if no province is set yet it first resolves one from the coordinates.
	 */
	private void changeStatus(int id) {
		switch (id) {
		case R.id.view_evaluation:
			imgCourseNearest.setSelected(false);
			tvNearest
					.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgCoursePrice.setSelected(false);
			tvPrice.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgEvaluation.setSelected(true);
			tvEvaluation
					.setTextColor(getResources().getColor(R.color.color_green));
			viewLocation.setEnabled(true);
			viewPrice.setEnabled(true);
			viewEvaluation.setEnabled(false);
			sortway = "3";
			loadCoursesBySort(sortway);
			break;
		case R.id.view_price:
			imgCourseNearest.setSelected(false);
			tvNearest
					.setTextColor(getResources().getColor(R.color.color_text_gray));	
			imgCoursePrice.setSelected(true);
			tvPrice.setTextColor(getResources().getColor(R.color.color_green));
			imgEvaluation.setSelected(false);
			tvEvaluation.setTextColor(getResources().getColor(R.color.color_text_gray));
			viewLocation.setEnabled(true);
			viewPrice.setEnabled(false);
			viewEvaluation.setEnabled(true);
			sortway="2";
			loadCoursesBySort(sortway);
			break;
		case R.id.view_location:
			imgCourseNearest.setSelected(true);
			tvNearest.setTextColor(getResources().getColor(R.color.color_green));
			imgCoursePrice.setSelected(false);
			tvPrice.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgEvaluation.setSelected(false);
			tvEvaluation.setTextColor(getResources().getColor(R.color.color_text_gray));
			viewLocation.setEnabled(false);
			viewPrice.setEnabled(true);
			viewEvaluation.setEnabled(true);
			sortway="1";
			if (TextUtils.isEmpty(provinceId)) {
				getCityInfo();
			}else{
				loadCourses(provinceId);
			}
			
			break;
		}

	}
	/**
	 * Uses a separate sort endpoint that takes no page number. The list is cleared only when
	 * mCurrentPage is 1, so the tab handlers reset the page first. Unlike loadCourses, this method
	 * neither shows the failure layout nor hides the loading overlay.
	 */
	private void loadCoursesBySort(final String sortWay) {
		if (TextUtils.isEmpty(provinceId)) {
			Toast.makeText(this, "当前城市无球场！", Toast.LENGTH_SHORT).show();
		}
		mCourseService.loadCourseBySort(sortWay,
				appContext.getLatitude(), appContext.getLongitude(), provinceId,
				new CoursesCallBack<CoursesType>(this) {
					@Override
					public void success(CoursesType data, Response response) {
						mPullToRefreshListView.onRefreshComplete();
						if (!data.isResult()) {
							if (mCurrentPage > 1) {
								mCurrentPage--;
							}
							Toast.makeText(CourseLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(CourseLocationListActivity.this, "数据加载成功!", Toast.LENGTH_SHORT).show();
							if (data.getCourses() != null
									&& data.getCourses().size() > 0) {
								if (mCurrentPage == 1) {
									courses.clear();
									searchShown = false;
								}
								courses.addAll(data.getCourses());
								adapter.setData(courses);
								adapter.notifyDataSetChanged();
							} else {
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						mPullToRefreshListView.onRefreshComplete();
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(CourseLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChoiceLocationActivity sets no result (RESULT_CANCELED): the chosen province comes back
		// through MyApplication, and the list reloads only when it differs from the one shown.
		switch (requestCode) {
		case CITY:
			if (!TextUtils.isEmpty(MyApplication.getsProvinceId())
					&& !MyApplication.getsProvinceId().equals(provinceId)) {
				provinceId = MyApplication.getsProvinceId();
				provinceName = MyApplication.getsProvince();
				tvUserLocation.setText(provinceName);
				// Clear and start again at page 1 so courses from the old province are not mixed
				// with the new one and none of its pages are skipped.
				courses.clear();
				mCurrentPage = 1;
				loadCourses(provinceId);
			}
			break;

		default:
			break;
		}

	}
	
	

	/**
	 * Fetches the banner pictures for type and, on a non-empty result, replaces mPagerList. It
	 * then binds a new adapter to the pager and attaches the indicator to the pager.
	 */
	private void initViewPager(){
		viewPagerImgService.getPics(type, new ViewPagerPicCallBack<ViewPagerPicType>(null){
			@Override
			public void success(ViewPagerPicType data, Response response) {				
				if (!data.isResult()) {
					Toast.makeText(MainActivity.getInstance(), data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					List<ViewPagerPic> viewPagerPics = data.getViewPagerPics();
					if(viewPagerPics != null && viewPagerPics.size() > 0){
						mPagerList.clear();
						mPagerList.addAll(viewPagerPics);
						mPagerAdater = new MyPagerAdapter(CourseLocationListActivity.this, mPagerList);
						mViewPager.setAdapter(mPagerAdater);
						
						mPagerIndicator.setViewPager(mViewPager);
						
						// Only one picture can reach this point, since an empty list is skipped
						// above; a single dot tells the user nothing, so the indicator is hidden.
						if(mPagerList.size()<2)
							mPagerIndicator.setVisibility(View.INVISIBLE);
					}					
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				String errorMessage = RetrofitErrorHelp
						.getRetrofitErrorMessage(error);
				Toast.makeText(MainActivity.getInstance(), errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Moves the banner one page on, wrapping from the last page to the first: with three pictures
	 * it goes 0, 1, 2, 0. Each run posts itself again, so the loop continues until its callbacks
	 * are removed. If there are no pictures yet, it returns without reposting, and the loop waits
	 * for the next onResume.
	 */
	private Runnable playTask = new Runnable() {

		@Override
		public void run() {
			if (mPagerList == null || mPagerList.size() <= 0)
				return;
			int nextIndex = mViewPager.getCurrentItem();
			if(nextIndex == mPagerList.size() - 1)
				nextIndex = 0;
			else 
				nextIndex +=1;
			// The page is changed through the indicator, which is bound to mViewPager.
			mPagerIndicator.setCurrentItem(nextIndex);
			mHandler.postDelayed(playTask, PLAY_INTERVAL);
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Removing the task before posting it means onResume never leaves two copies of the task
		// waiting, even if it runs twice without an onStop in between.
		mHandler.removeCallbacks(playTask);
		mHandler.postDelayed(playTask, PLAY_INTERVAL);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Stops the carousel while the screen is not visible.
		mHandler.removeCallbacks(playTask);
	}
	
	private AnimationHandler animationHandler = new AnimationHandler() ;
	private static class AnimationHandler extends  Handler{}
	/**
	 * Stops the loading spinner and hides its overlay; only a successful loadCourses reply posts
	 * this.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
}
