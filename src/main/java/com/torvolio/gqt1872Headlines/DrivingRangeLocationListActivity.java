/*
 * Shows a paged list of driving ranges for one province, with an auto-scrolling banner above it,
 * three sort tabs, a name search and a province chooser. initViews wires the views, starts the
 * loading animation, requests the banner pictures and reads the province name from MyApplication;
 * initData binds the adapter to the shared courses list and requests the first page. The province
 * load, the sorted load and the search all write into that one list and share the mCurrentPage
 * counter: page 1 replaces the rows, later pages append, and a failed or empty later page steps
 * the counter back. A search sets searchShown, which blocks pull-up paging until a page-1 load
 * replaces the hits.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.adapter.DrivingRangeHomeAdapter;
import com.torvolio.gqt1872Headlines.adapter.MyPagerAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.DrivingRangesCallBack;
import com.torvolio.gqt1872Headlines.callback.ProvinceInfoCallBack;
import com.torvolio.gqt1872Headlines.callback.ViewPagerPicCallBack;
import com.torvolio.gqt1872Headlines.model.Merchant;
import com.torvolio.gqt1872Headlines.model.ProvinceInfo;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangesType;
import com.torvolio.gqt1872Headlines.modeltype.ProvinceInfoType;
import com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType;
import com.torvolio.gqt1872Headlines.services.DrivingRangeService;
import com.torvolio.gqt1872Headlines.services.ViewPagerImgService;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.MyPreferenceManager;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DrivingRangeLocationListActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener {

	/**
	 * Request code for the detail screen; onActivityResult handles it only through its default
	 * branch, so nothing happens when that screen returns.
	 */
	private static final int ORDERPAY = 5;
	private DrivingRangeService mDrivingRangeService;
	/**
	 * Set in onCreate and returned by getInstance, so it refers to the most recently created
	 * instance of this screen.
	 */
	private static DrivingRangeLocationListActivity sInstance;
	@InjectView(R.id.top_left_btn)
	ImageView mLeftBtn;
	@InjectView(R.id.top_title_view)
	TextView mTopTitle;
	@InjectView(R.id.top_right_btn)
	ImageView mRightBtn;
	
	@InjectView(R.id.btn_search)
	ImageView btnSearch;
	@InjectView(R.id.btn_clear)
	ImageView btnClear;
	@InjectView(R.id.search_name)
	EditText edtName;

	// 附近，价格，评价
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
	
	// 定位
	@InjectView(R.id.user_location)
	TextView tvUserLocation;
	/**
	 * Request code for ChoiceLocationActivity; its case in onActivityResult reads the chosen
	 * province back from MyApplication.
	 */
	public static final int PROVINCE = 10;
	

	// 练习场列表
	@InjectView(R.id.listview)
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * Inner ListView of the pull-to-refresh view, taken in initViews; it must be set before
	 * initListView and initData use it.
	 */
	ListView listView;
	private MyPreferenceManager mPreferenceManager;

	// 推荐位
	@InjectView(R.id.viewpager)
	ViewPager mViewPager;
	@InjectView(R.id.viewpager_indicator)
	CirclePageIndicator mPagerIndicator;


	/**
	 * Plain Handler subclass used only to post animationRunnable; being static, it holds no
	 * reference to the activity.
	 */
	private static class AnimationHandler extends Handler {
	};

	private AnimationHandler animationHandler = new AnimationHandler();

	// 动画效果实现类
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;

	// 动画出错效果实现类
	private LinearLayout failLayout;
	private ImageView reloadIv;

	/**
	 * Shared by every load path and handed to the adapter, so the rows on screen are whatever the
	 * last successful response left here.
	 */
	private ArrayList<Merchant> courses = new ArrayList<Merchant>();
	private DrivingRangeHomeAdapter adapter;

	private MyApplication appContext;

	/**
	 * One-based page sent with loadDrivingRanges. Pull-up adds one; pull-down, the tabs, search
	 * and a province change reset it to 1; a failed or empty later page takes one back.
	 */
	private int mCurrentPage = 1;
	private String provinceName = "";
	/**
	 * Stays null until getCityInfo or onActivityResult fills it, so the first request goes out
	 * without a province id.
	 */
	private String provinceId = null;
	/**
	 * Starts at "1", the location tab's value. Every loadDrivingRangeCourses call sends it, so
	 * after a tab is chosen, pull-down and pull-up keep that order.
	 */
	private String sortway = "1";
	/** True while the list shows search hits, which come whole: a pull-up has no page to add. */
	private boolean searchShown = false;

	private Handler mHandler = new Handler();
	private static final int PLAY_INTERVAL = 3000;

	private int type = 2;// 获取练习场首页推荐位广告图片
	private ViewPagerImgService viewPagerImgService;
	private List<ViewPagerPic> mPagerList = new ArrayList<>();
	private MyPagerAdapter mPagerAdater = null;

	private boolean firstgetCityInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_course_list);
		// Injection fills the @InjectView fields; they must not be used before this call.
		ButterKnife.inject(this);
		addActivity(this);
		sInstance=this;
		mDrivingRangeService = ApiServices.getsDrivingRangeService();
		appContext = MyApplication.getInstance();
		viewPagerImgService = ApiServices.getsViewPagerImgService();
		this.mPreferenceManager = MyPreferenceManager
				.getInstance(DrivingRangeLocationListActivity.this);

		MobclickAgent.onEvent(this, "train");
	}

	public static DrivingRangeLocationListActivity getInstance() {
		return sInstance;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// 初始化动画实现类
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// The cast requires the loading image's drawable to be an AnimationDrawable; any other
		// drawable makes initViews throw.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();

		// 初始化出错效果实现类
		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);

		// Retry hides the error panel, brings the spinner icon back and asks again for the current
		// page and province.
		reloadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				loadDrivingRangeCourses(provinceId);
			}
		});

		mTopTitle.setText("高尔夫练习场");
		listView = mPullToRefreshListView.getRefreshableView();

		initListView();

		initViewPager();

		viewLocation.setOnClickListener(this);
		viewPrice.setOnClickListener(this);
		viewEvaluation.setOnClickListener(this);
		mLeftBtn.setOnClickListener(this);
		tvUserLocation.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);

		mRightBtn.setVisibility(View.GONE);
		mRightBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_location));
		
		// 城市定位
		if(TextUtils.isEmpty(MyApplication.getsProvince())){
			Toast.makeText(this, "城市定位中，请稍候", Toast.LENGTH_SHORT).show();
		}else{
			// Only the name is taken here; provinceId is not set, so requests still carry null
			// until a province is chosen or looked up.
			provinceName = TextUtils.isEmpty( MyApplication.getsProvince() )?"" : MyApplication.getsProvince() ;
			
			// Drops the province suffix character wherever it appears, so a name such as "广东省" is
			// shown and stored as "广东".
			if (provinceName.contains( "省" )) {
				provinceName = provinceName.replace( "省", "" );
			}
			
			tvUserLocation.setText(provinceName);
			mPreferenceManager.writeString("provinceName", provinceName);
		}
		
		btnSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		super.initData();

		// The adapter gets the same list object that the load callbacks clear and fill.
		adapter = new DrivingRangeHomeAdapter(this, courses);
		listView.setAdapter(adapter);

		loadDrivingRangeCourses(provinceId);
	}
	
	private void getCityInfo() {
		
		// Looks up the province from the device coordinates; this callback is given a null
		// context, unlike the list callbacks, which get the activity.
		mDrivingRangeService.loadCurrentProvinceInfo(
				appContext.getLatitude(),appContext.getLongitude(),"",
				new ProvinceInfoCallBack<ProvinceInfoType>(null) {
					@Override
					public void success(ProvinceInfoType data,
							Response response) {
						if (!data.isResult()) {
							Toast.makeText(DrivingRangeLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else {
							ProvinceInfo info=data.getProvinceInfo();
							if (info==null||info.getProvinceId()==null) {
								return;
							}
							
							
							//省份id为0时,当前城市无练习场;
							if(info.getProvinceId().equals("0")){								
								Toast.makeText(DrivingRangeLocationListActivity.this, "当前城市无练习场！", Toast.LENGTH_SHORT).show();
							}else{								
								loadDrivingRangeCourses(info.getProvinceId());
								provinceId = info.getProvinceId();
								provinceName = info.getProvince_name();
							}
						
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(DrivingRangeLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 城市定位<br>
	 * 加载推荐的练习场馆
	 * 
	 * @param provinceId
	 */
	private void loadDrivingRangeCourses(String provinceId) {
		// Requests one page in the current sort order; the rows come back through the shared
		// courses list.
		mDrivingRangeService.loadDrivingRanges(sortway, appContext
				.getLatitude(), appContext.getLongitude(), provinceId, "1",
				mCurrentPage,
				new DrivingRangesCallBack<DrivingRangesType>(
						DrivingRangeLocationListActivity.this) {

					@Override
					public void success(DrivingRangesType data,
							Response response) {
						// Stops the pull indicator and hides the progress dialog before any
						// branch, so both end whatever the answer is.
						mPullToRefreshListView.onRefreshComplete();
						DialogUtils.hideProgressDialog();
						if (!data.isResult()) {
							// A rejected later page is taken back, e.g. a pull-up that moved 3 to
							// 4 returns to 3, so the next pull-up asks for page 4 again.
							if (mCurrentPage > 1) {
								mCurrentPage--;
							}
							Toast.makeText(DrivingRangeLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);
						} else {
							if (data.getDrivingRangeCourses() != null
									&& data.getDrivingRangeCourses().size() > 0) {
								// Page 1 replaces the rows and leaves search mode; later pages
								// append.
								if (mCurrentPage == 1) {
									courses.clear();
									searchShown = false;
								}
								courses.addAll(data.getDrivingRangeCourses());
							} else {
								// An empty later page is undone the same way. An empty page 1
								// clears nothing, so the old rows stay.
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
							}

							adapter.setData(courses);
							adapter.notifyDataSetChanged();
							// 数据加载成功后自动关闭动画效果
							animationHandler.postDelayed(animationRunnable, 0);
						}
						
						// Checked after both branches, so a rejected response with an empty list
						// shows this message after the server's message.
						if(courses==null || courses.size()==0){
							Toast.makeText(DrivingRangeLocationListActivity.this,
									"很抱歉，该城市暂时没有可预订的练习场，我们会更加努力补充您的需求。",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						mPullToRefreshListView.onRefreshComplete();
						DialogUtils.hideProgressDialog();
						if (mCurrentPage > 1) {
							mCurrentPage--;
						}
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(DrivingRangeLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					};
				});
	}

	private Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};

	private void initListView() {
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Back to page 1, so a successful answer clears the list and ends search
						// mode.
						mCurrentPage = 1;
						loadDrivingRangeCourses(provinceId);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Search hits have no further pages; completing the refresh at once stops
						// the pull-up indicator without touching mCurrentPage.
						if (searchShown) {
							mPullToRefreshListView.onRefreshComplete();
							return;
						}
						mCurrentPage++;
						loadDrivingRangeCourses(provinceId);
					}

				});

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent goIntent = new Intent(DrivingRangeLocationListActivity.this,
				DrivingRangeDetailActivity.class);
		// Positions run one ahead of courses: position 1 maps to courses.get(0), because one row
		// comes before the data rows.
		goIntent.putExtra("COURSE", courses.get(position - 1));
		startActivityForResult(goIntent, ORDERPAY);
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_search:
			// An empty field blocks the request; text that is only spaces still passes, since
			// isEmpty checks length only.
			if(TextUtils.isEmpty(edtName.getText())){
				Toast.makeText(this, "请输入练习场名称！", Toast.LENGTH_SHORT).show();
				return;
			}
			loadSearchResult();
			break;
		case R.id.btn_clear:
			edtName.setText("");
			break;
		case R.id.top_left_btn:
			onBackPressed();
			finish();
			break;
		case R.id.top_right_btn:
			Intent goMap = new Intent(this,
					CourseLocationActivity.class);
			// Sends whatever courses holds right now, including search hits, together with the
			// location label as the title.
			goMap.putExtra("COURSE", courses);
			goMap.putExtra("title", tvUserLocation.getText()
					.toString());
			goMap.putExtra("from", "1");
			startActivity(goMap);
			break;
		case R.id.view_evaluation:
			// The page is reset before the tab change, so the sorted answer is treated as page 1
			// and replaces the rows.
			mCurrentPage=1;
			changeStatus(R.id.view_evaluation);
			break;
		case R.id.view_price:
			mCurrentPage=1;
			changeStatus(R.id.view_price);
			break;
		case R.id.view_location:
			mCurrentPage=1;
			changeStatus(R.id.view_location);
			break;
		case R.id.user_location:
			startActivityForResult(new Intent(this, ChoiceLocationActivity.class), PROVINCE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变状态
	 * @param viewId
	 */
	private void changeStatus(int viewId){
		
		// Highlights the chosen tab, greys the other two and disables the chosen one; a disabled
		// view gets no click, so tapping the active tab again does nothing.
		switch (viewId) {
		case R.id.view_evaluation:
			imgCourseNearest.setSelected(false);
			tvNearest.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgCoursePrice.setSelected(false);
			tvPrice.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgEvaluation.setSelected(true);
			tvEvaluation.setTextColor(getResources().getColor(R.color.color_green));
			
			viewLocation.setEnabled(true);
			viewPrice.setEnabled(true);
			viewEvaluation.setEnabled(false);
			
			// Rating and price orders go through loadDrivingRangeBySort; distance order, below,
			// goes through the paged province load instead.
			sortway="3";
			loadDrivingRangeBySort(sortway);
			break;
		case R.id.view_price:
			imgCourseNearest.setSelected(false);
			tvNearest.setTextColor(getResources().getColor(R.color.color_text_gray));
			imgCoursePrice.setSelected(true);
			tvPrice.setTextColor(getResources().getColor(R.color.color_green));
			imgEvaluation.setSelected(false);
			tvEvaluation.setTextColor(getResources().getColor(R.color.color_text_gray));
			
			viewLocation.setEnabled(true);
			viewPrice.setEnabled(false);
			viewEvaluation.setEnabled(true);
			
			sortway="2";
			loadDrivingRangeBySort(sortway);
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
			
			// The location lookup runs only when no province id is set and firstgetCityInfo is
			// true; otherwise the current id, possibly null, is reloaded with sortway "1".
			if (TextUtils.isEmpty(provinceId)&&firstgetCityInfo) {
				getCityInfo();
			}else{
				loadDrivingRangeCourses(provinceId);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据不同方式排序查找练习场馆
	 * @param sortWay  3：评分 2：价位 1：距离
	 */
	private void loadDrivingRangeBySort(String sortWay){
		
		// With no province id, nothing is requested, but the tab highlight and sortway have
		// already changed, so a later pull-down loads in the new order.
		if (TextUtils.isEmpty(provinceId)) {
			Toast.makeText(
					this,
					"当前城市无练习场！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Sends no page number and does not hide the progress dialog or touch the error panel.
		// Callers reset mCurrentPage to 1 first, so a non-empty answer replaces the rows.
		mDrivingRangeService.loadDrivingRangesBySort(
			sortWay, appContext.getLatitude(),
			appContext.getLongitude(),provinceId, "1",
				 new DrivingRangesCallBack<DrivingRangesType>(this) {
			@Override
				public void success(DrivingRangesType data,
					Response response) {
					mPullToRefreshListView.onRefreshComplete();
					
					if (!data.isResult()) {
						if( mCurrentPage>1){
							mCurrentPage--;
						}
						
						Toast.makeText(DrivingRangeLocationListActivity.this,
								data.getMessage(), Toast.LENGTH_SHORT)
								.show();
				    } else if (data.getDrivingRangeCourses() != null
							&& data.getDrivingRangeCourses().size() > 0) {
						if (mCurrentPage == 1) {
							courses.clear();
							searchShown = false;
						}
						courses.addAll(data.getDrivingRangeCourses());
							
						adapter.setData(courses);
						adapter.notifyDataSetChanged();
							
					}else{
						if( mCurrentPage > 1){
							mCurrentPage--;
						}
					}
					
				}
				
				@Override
				public void failure(RetrofitError error) {
					mPullToRefreshListView.onRefreshComplete();
					
					if( mCurrentPage>1){
						mCurrentPage--;
					}
					
					String errorMessage = RetrofitErrorHelp
							.getRetrofitErrorMessage(error);
					Toast.makeText(DrivingRangeLocationListActivity.this,
							errorMessage, Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * 搜索练习场结果
	 */
	private void loadSearchResult() {
		
		// The reset makes the next pull-down start from page 1; searchShown, not the page, blocks
		// pull-up while hits are shown.
		mCurrentPage=1;
		
		// Only the typed name and the coordinates are sent; provinceId and sortway are not part of
		// the search.
		mDrivingRangeService.searchMerchant("1",
				edtName.getText().toString(), MyApplication.getInstance().getLatitude(),
				MyApplication.getInstance().getLongitude(),
				new DrivingRangesCallBack<DrivingRangesType>(this) {
					
					@Override
					public void success(DrivingRangesType data,
							Response response) {
						
						if (!data.isResult()) {
							Toast.makeText(DrivingRangeLocationListActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else {
							if (data.getDrivingRangeCourses() != null
									&& data.getDrivingRangeCourses().size() > 0) {
								
								// Hits replace the list outright; no hits leave the list and
								// searchShown as they were.
								courses.clear();
								courses.addAll(data.getDrivingRangeCourses());
								searchShown = true;
								
								adapter.setData(courses);
								adapter.notifyDataSetChanged();
								
							}else{
								Toast.makeText(DrivingRangeLocationListActivity.this,
										"搜索无此练习场!", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(DrivingRangeLocationListActivity.this,
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * 获取练习场首页推荐位的广告图片
	 */
	private void initViewPager() {

		// Toasts in this callback take their context from MainActivity.getInstance() rather than
		// this activity.
		viewPagerImgService.getPics(type,
				new ViewPagerPicCallBack<ViewPagerPicType>(null) {
					@Override
					public void success(ViewPagerPicType data, Response response) {
						if (!data.isResult()) {
							Toast.makeText(MainActivity.getInstance(),
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else {
							List<ViewPagerPic> viewPagerPics = data
									.getViewPagerPics();

							if (viewPagerPics != null
									&& viewPagerPics.size() > 0) {

								mPagerList.clear();
								mPagerList.addAll(viewPagerPics);

								// A new adapter is built on each success around the same
								// mPagerList object.
								mPagerAdater = new MyPagerAdapter(
										DrivingRangeLocationListActivity.this,
										mPagerList);
								mViewPager.setAdapter(mPagerAdater);
								mPagerIndicator.setViewPager(mViewPager);
								// With a single picture there is nothing to page between, so the
								// dots are hidden; two or more keep them visible.
								if(mPagerList.size()<2){									
									mPagerIndicator.setVisibility(View.INVISIBLE);
								}
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(MainActivity.getInstance(),
								errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Advances the banner one step and wraps from the last picture to the first, e.g. with 3
	 * pictures index 2 goes to 0. It moves the page through the indicator, which drives the pager
	 * bound to it.
	 */
	private Runnable playTask = new Runnable() {
		public void run() {
			if (mPagerList != null && mPagerList.size() > 0) {
				int nextIndex = mViewPager.getCurrentItem();
				if (nextIndex == mPagerList.size() - 1) {
					nextIndex = 0;
				} else {
					nextIndex++;
				}
				mPagerIndicator.setCurrentItem(nextIndex);
				// Reposts itself only while there are pictures; if the list is empty when it runs,
				// the chain stops until the next onResume.
				mHandler.postDelayed(playTask, PLAY_INTERVAL);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Removing first keeps a return to the foreground from starting a second chain beside the
		// one already queued.
		mHandler.removeCallbacks(playTask);
		// 开始自动播放
		mHandler.postDelayed(playTask, PLAY_INTERVAL);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends the auto-play while the screen is not visible; onResume starts it again.
		mHandler.removeCallbacks(playTask);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		switch (requestCode) {
		// ChoiceLocationActivity sets no result: the chosen province comes back through
		// MyApplication and replaces the current one when it differs. The list is cleared first
		// so rows from the old province are not kept under the new name.
		case PROVINCE:
			if (!TextUtils.isEmpty(MyApplication.getsProvinceId())
					&& !MyApplication.getsProvinceId().equals(provinceId)) {
				provinceId = MyApplication.getsProvinceId();
				// Taken as stored in MyApplication, without the suffix stripping or the preference
				// write that initViews applies.
				provinceName = MyApplication.getsProvince();
				tvUserLocation.setText(provinceName);
				
				courses.clear();
				mCurrentPage = 1;
				loadDrivingRangeCourses(provinceId);
			}

			break;

		default:
			break;
		}
	}
}
