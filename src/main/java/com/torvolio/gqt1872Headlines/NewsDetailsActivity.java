/*
 * Shows one news article chosen by the "id" extra. onCreate, and onNewIntent for a reused
 * instance, bind the views (initView), request the article (initNewsData) and request a banner ad
 * (initBanner). Both the plain and the token request report to informationCallBack, which stores
 * newsDetailsData and calls setData to build a fresh WebView and fill the title, lists, favorite
 * star and keyword tags. newsDetailsData stays null until the first successful response, and the
 * share methods read it. isLogin makes onResume re-read the user and fetch again after a login or
 * comment screen has been opened.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.adapter.CommentAdapter;
import com.torvolio.gqt1872Headlines.adapter.NewsDetailsRecommendAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.AdsCallBack;
import com.torvolio.gqt1872Headlines.callback.FavoriteCallBack;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.db.InformationDao;
import com.torvolio.gqt1872Headlines.db.InformationDb;
import com.torvolio.gqt1872Headlines.model.AdsResult;
import com.torvolio.gqt1872Headlines.model.FavoriteResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.services.AdsService;
import com.torvolio.gqt1872Headlines.services.FavoriteService;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.swipetofinish.SwipeActivity;
import com.torvolio.gqt1872Headlines.utils.BaseUIListener;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.FlowLayout;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements OnClickListener so a single switch in onClick serves the comment, share and
 * per-platform views. It implements OnLeftListener so a left swipe, enabled anywhere by onCreate,
 * opens the comment screen.
 */
@SuppressLint("NewApi")
public class NewsDetailsActivity extends SwipeActivity implements
		View.OnClickListener, SwipeActivity.OnLeftListener {

	private TextView titleTv, infoTv, commentTv, commentBottomTv; // 标题和来源
	private MyListView recommendListView, commentListView; // 推荐列表
	private ImageView headIv, starIv, adsIv, newsIcon, shareIv;
	private NewsDetailsRecommendAdapter recommendAdapter; // 推荐新闻Adapter
	private CommentAdapter commentAdapter; // 评论Adapter
	private LinearLayout failLayout; /* 加载失败的View */
	private RelativeLayout outTimeLayout; // 超时的布局
	private ImageView reloadIv; // 加载失败时点击重新加载
	private WebView mWebView;
	private User user;
	private FlowLayout flowLayout;
	private RelativeLayout animotionLayout; // 加载动画
	private ImageView animotionIv; // 加载动画
	private RelativeLayout webViewLayout; // WebView
	private LinearLayout commentLayout;
	private AnimationDrawable animationDrawable;
	private AdsService adsService;
	private Tencent mTencent;
	/**
	 * Holds the last non-empty banner list from initBanner; only element 0 is displayed and made
	 * clickable.
	 */
	private List<ViewPagerPic> ads = new ArrayList<ViewPagerPic>();
	/**
	 * Chooses the analytics event that setData logs, B1 or A2. It is set true at the end of
	 * onNewIntent and is not set back to false anywhere in this class.
	 */
	private boolean isNewIntent = false;
	/**
	 * When true, a finishing request also hides the progress dialog, and a successful article load
	 * shows a toast. mark_more only records that some response has arrived.
	 */
	private boolean mark_less = false;
	private boolean mark_more = false;

	/** 所需的Service */
	private InformationService mInformationService;
	private FavoriteService mFavoriteService;
	private MyApplication mMyApplication;
	private UserServiceImpl mUserServiceImpl;

	/* Callback */
	private InformationCallBack<NewsDetailsResult> informationCallBack = new InformationCallBack<NewsDetailsResult>(
			null) {

		// Receives both the plain and the token article request. A response whose result flag is
		// false is treated as a timeout rather than passed to setData.
		@Override
		public void success(NewsDetailsResult data, Response arg1) {
			mark_more = true;
			if (mark_less) {
				DialogUtils.hideProgressDialog();
			}
			// The spinner image is hidden and the retry layout and timeout bar are shown; the
			// reload button in initView starts the request again.
			if (!data.isResult()) { // 超时把最下方的刷新按钮按钮和标题栏显示出来
				failLayout.setVisibility(View.VISIBLE);
				animotionIv.setVisibility(View.GONE);
				outTimeLayout.setVisibility(View.VISIBLE);
			} else {
				if (mark_less) {
					Toast.makeText(NewsDetailsActivity.this, "数据加载成功！",
							Toast.LENGTH_SHORT).show();
				}
				// Stored before setData because setData, its click handlers and every share method
				// read this field.
				newsDetailsData = data.getData();
				setData();
				// A zero delay still queues the runnable behind setData's work on the same looper,
				// so the loading overlay disappears only after the new views have been added.
				animationHandler.postDelayed(animationRunnable, 0); // 设置停止动画
			}
		}

		@Override
		public void failure(RetrofitError retrofitError) {
			// Network or conversion failure: RetrofitErrorHelp turns the error into a toast, and
			// the retry layout is shown with the spinner hidden.
			DialogUtils.hideProgressDialog();
			mark_more = true;
			if (mark_less) {
				DialogUtils.hideProgressDialog();
			}
			String message = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
			Toast.makeText(NewsDetailsActivity.this, message, Toast.LENGTH_SHORT)
					.show();
			failLayout.setVisibility(View.VISIBLE);
			animotionIv.setVisibility(View.GONE); // 影藏动画
		}
	};

	/**
	 * Ends the loading state that initView starts: it stops the frame animation and removes the
	 * overlay covering the article.
	 */
	private Runnable animationRunnable = new Runnable() {

		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
	/**
	 * A plain Handler bound to the looper of the thread that constructs the activity; it is used
	 * only to post animationRunnable.
	 */
	private AnimationHandler animationHandler = new AnimationHandler();
	/**
	 * Is -1 when the Intent has no "id" extra, and that value is still used in the request, the
	 * share URLs and the history record.
	 */
	private int informationId; // 新闻ID
	/**
	 * These two list instances are given to the adapters in initView. setData clears and refills
	 * them in place and then notifies the adapters, so the adapters never need new lists.
	 */
	private List<InformationResult.Information> informationList = new ArrayList<InformationResult.Information>();
	private List<NewsDetailsResult.Comment> commentList = new ArrayList<NewsDetailsResult.Comment>();
	private NewsDetailsResult.NewsDetails newsDetailsData; // 新闻数据
	/** 加在HTML前面让WebView的字体大小好看一点 */
	private String CSS_STYLE = "<style>body{text-align:justify;text-align-last:left;font-size:16px;color:#333333;background-color:#f3f3f4;line-height:1.5}img{max-width:100%;height:auto;border:none;interpolation-mode: bicubic;-ms-interpolation-mode:bicubic;vertical-align:middle;}</style>";
	/**
	 * Receives the result of a plain QQ share started by qqShare.
	 */
	private BaseUIListener baseUIListener = new BaseUIListener(this);

	/**
	 * Order matters: the layout must be set before initView looks up views, and user must be read
	 * before initNewsData, which picks the token request only when a user exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.activity_news_details,
				null);
		setContentView(view);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		// Lets a swipe start anywhere on the screen, which is how onLeft is reached.
		setSwipeAnyWhere(true);
		setOnLeftListener(this);
		informationId = getIntent().getIntExtra("id", -1);
		/* 初始化所需Service */
		mInformationService = ApiServices.getsInformationService();
		mFavoriteService = ApiServices.getsFavoriteService();
		/* 初始化所需Application */
		mMyApplication = MyApplication.getInstance();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();
		initView();
		initNewsData();
		initBanner();
		// Result code 10 is delivered to a caller that started this screen for a result whenever
		// it finishes.
		setResult(10);
	}

	/**
	 * Called when an Intent reaches this existing instance. It repeats onCreate's setup for the
	 * new id and then scrolls back to the top.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Read before initNewsData below so the request uses the new id; getIntent() is not
		// consulted again in this class.
		informationId = intent.getIntExtra("id", -1);
		super.onNewIntent(intent);

		/* 初始化所需Service */
		mInformationService = ApiServices.getsInformationService();
		mFavoriteService = ApiServices.getsFavoriteService();
		/* 初始化所需Application */
		mMyApplication = MyApplication.getInstance();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();

		// Restarts the loading animation and creates new adapters around the same lists, so the
		// previous article's recommendations and comments stay visible until setData replaces
		// them.
		initView();
		// The previous article's WebView is removed now, so it does not show while the new
		// request runs; setData adds the new one.
		if (webViewLayout != null && webViewLayout.getChildCount() > 0) {
			webViewLayout.removeViewAt(0);
		}

		initNewsData();
		initBanner();
		// Posted so the jump to the top runs after any pending layout of the restored content.
		final ScrollView scroll = (ScrollView) findViewById(R.id.refresh_view);
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});
		// Set after the request is only queued; the callback runs later on the main thread, so the
		// load started above logs B1 in setData.
		isNewIntent = true;
	}

	/**
	 * Requests banner ads with the arguments 14 and 2. Error toasts use MainActivity.getInstance()
	 * as their context rather than this activity.
	 */
	private void initBanner() {
		adsService = ApiServices.getsAdsService();
		adsService.ads(14, 2, new AdsCallBack<AdsResult>(null) {

			@Override
			public void success(AdsResult data, Response arg1) {
				if (!data.isResult()) {
					Toast.makeText(MainActivity.getInstance(),
							data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					List<ViewPagerPic> viewPagerPics = data.getData();
					// A null or empty list returns early and leaves the previous ads and banner
					// image unchanged.
					if (null == viewPagerPics || viewPagerPics.size() <= 0) {
						return;
					}
					ads.clear();
					ads.addAll(viewPagerPics);
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("http://news-host.example/gqtjava/" + viewPagerPics.get(0)
							.getCover(), adsIv, MyApplication.getOptionsBig(),
							ImageTools.getAnimateFirstDisplayListener());
					// Captured at load time, so the click handler keeps this ad even if ads is
					// later cleared and refilled.
					final ViewPagerPic vPic = ads.get(0);
					adsIv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A null genre or genre 1 takes the web-page branch. Genres 2, 3 and 4
							// open screens, and any other genre does nothing. For example, genre 3
							// with information type 4 opens the video screen with
							// Integer.parseInt(imageurl). For genre 3 the imageurl must therefore
							// be a decimal integer, or parseInt throws NumberFormatException.
							if (vPic.getGenre() != null && vPic.getGenre().intValue() != 1) {
								Intent intent = null;
								switch (vPic.getGenre()) {
								case 2: // 专题
									intent = new Intent(
											NewsDetailsActivity.this,
											TopicsActivity.class);
									intent.putExtra("id", vPic.getImageurl());
									startActivity(intent);
									break;
								case 3: // 资讯
									switch (vPic.getInformationType()) {
									case 1:
										intent = new Intent(
												NewsDetailsActivity.this,
												NewsDetailsActivity.class);
										intent.putExtra("id", Integer
												.parseInt(vPic.getImageurl()));
										break;
									case 4:
										intent = new Intent(
												NewsDetailsActivity.this,
												VideoVitamioActivity.class);
										intent.putExtra("id", Integer
												.parseInt(vPic.getImageurl()));
										break;
									case 6:
										intent = new Intent(
												NewsDetailsActivity.this,
												AlbumActivity.class);
										intent.putExtra("id", Integer
												.parseInt(vPic.getImageurl()));
										intent.putExtra(
												"albumList",
												(Serializable) vPic
														.getAlbumList());
										break;
									default:
										break;
									}
									if (intent != null) {
										startActivity(intent);
									}
									break;
								case 4:
									intent = new Intent(
											NewsDetailsActivity.this,
											BookingCourtActivity.class);
									intent.putExtra("id", vPic.getImageurl());
									startActivity(intent);
									break;
								}
							} else { // 无类型或网页广告
								// An empty URL does nothing. Otherwise the page opens in
								// AdvActivity, titled with the ad name or a fixed label when the
								// name is empty, and event B5 is logged.
								String url = vPic.getImageurl();
								if (!TextUtils.isEmpty(url)) {
									Intent intent = new Intent(
											NewsDetailsActivity.this,
											AdvActivity.class);
									intent.putExtra("url",
											vPic.getImageurl());
									intent.putExtra(
											"name",
											TextUtils.isEmpty(vPic
													.getName()) ? "相关网页"
													: vPic.getName());
									startActivity(intent);
									MobclickAgent
											.onEvent(NewsDetailsActivity.this,
													"B5");
								}
							}
						}
					});
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				String errorMessage = RetrofitErrorHelp
						.getRetrofitErrorMessage(retrofitError);
				Toast.makeText(MainActivity.getInstance(), errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Both branches report to the same informationCallBack. The token variant is used whenever a
	 * current user exists, so a fetch after login carries the new token.
	 */
	private void initNewsData() {
		if (user == null) {
			mInformationService.getNews(informationId, informationCallBack);
		} else {
			mInformationService.getNewsHaveToken(informationId,
					user.getToken(), informationCallBack);
		}
	}

	/** 初始化控件 */
	private void initView() {
		webViewLayout = (RelativeLayout) findViewById(R.id.scrollview_news_details_webviewLayout);

		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout); // 加载webView的动画布局
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv); // 加载动画
		animotionLayout.setVisibility(View.VISIBLE);
		animotionIv.setVisibility(View.VISIBLE);
		// The drawable of the loading image must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();

		failLayout = (LinearLayout) findViewById(R.id.layout_fail); // 加载超时的布局
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
		// A retry hides the failure layout, restarts the animation and repeats the same request
		// with the current id and user.
		reloadIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initNewsData();
			}
		});
		outTimeLayout = (RelativeLayout) findViewById(R.id.outTimeLayout);

		recommendListView = (MyListView) findViewById(R.id.scrollview_news_details_listView_recommend);
		recommendListView.hideFoot();
		commentListView = (MyListView) findViewById(R.id.scrollview_news_details_listView_commend);
		commentListView.hideFoot();

		recommendAdapter = new NewsDetailsRecommendAdapter(this,
				informationList);
		recommendListView.setAdapter(recommendAdapter);

		// A type_id of 1, 2 or 3 reopens this activity with the item id, 4 opens the video screen
		// and 5 opens the topic by subject_id. Any other type is ignored.
		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 页面跳转

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						switch (informationList.get(position).type_id) {
						case 1:
						case 2:
						case 3:
							Intent intent = new Intent(NewsDetailsActivity.this, NewsDetailsActivity.class);
							intent.putExtra("id", informationList.get(position).id);
							startActivity(intent);
							break;
						case 4:
							Intent intent2 = new Intent(NewsDetailsActivity.this, VideoVitamioActivity.class);
							intent2.putExtra("id", informationList.get(position).id);
							startActivity(intent2);
							break;
						case 5:
							Intent intent5 = new Intent(NewsDetailsActivity.this, 
									TopicsActivity.class);
							intent5.putExtra("id", informationList.get(position).subject_id);
							startActivity(intent5);
							break;
						}
					}
				});

		commentAdapter = new CommentAdapter(this, commentList);
		commentListView.setAdapter(commentAdapter);

		ImageView commentIv = (ImageView) findViewById(R.id.activity_news_details_commentIv); // 评论按钮
		commentIv.setOnClickListener(this);

		headIv = (ImageView) findViewById(R.id.scrollview_news_details_headIv);
		// A placeholder shown until setData loads the article picture.
		headIv.setImageResource(R.drawable.default_01);
		titleTv = (TextView) findViewById(R.id.scrollview_news_details_titleTv); // 标题
		infoTv = (TextView) findViewById(R.id.scrollview_news_details_infoTv); // 来源
		newsIcon = (ImageView) findViewById(R.id.icon_event);
		starIv = (ImageView) findViewById(R.id.activity_news_details_starIv);
		commentTv = (TextView) findViewById(R.id.activity_news_details_commentTv); // 评论人数
		// Cleared so a count from an earlier article is not shown while the new one loads.
		commentTv.setText("");

		findViewById(R.id.activity_news_details_backIv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// The QQ view is wired here and again in setData; onClick skips it while newsDetailsData
		// is null.
		findViewById(R.id.scrollview_news_details_qq).setOnClickListener(this);
		commentBottomTv = (TextView) findViewById(R.id.scrollview_news_details_commentLeftTv);

		commentBottomTv.setOnClickListener(this);

		adsIv = (ImageView) findViewById(R.id.scrollview_news_details_advertising);
		shareIv = (ImageView) findViewById(R.id.activity_news_details_shareIv);
		shareIv.setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.scrollview_news_details_ll2);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
	}

	/** 设置数据 */
	private void setData() {

		// 加载新闻内容
		String html = "<html><header>"
				+ CSS_STYLE
				+ "</header><body>"
				+ newsDetailsData.news.content
				+ "</body></html>";
		// A new WebView is made for every successful load rather than reusing mWebView, so no page
		// state carries over from the previous article.
		mWebView = new WebView(this);
		mWebView.setBackgroundColor(Color.parseColor("#f3f3f4"));
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The API base URL acts as the document base, so relative links and images in the article
		// body resolve against it; no history URL is given.
		mWebView.loadDataWithBaseURL(ApiServices.getBaseUrl(), html,
				"text/html", "UTF-8", null);
		// Taps on a link or an image link leave the app through an ACTION_VIEW Intent. Other
		// navigation, such as redirects, loads inside the same WebView. Returning true means the
		// WebView never handles a URL by itself.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hit = view.getHitTestResult();
				if (null != hit) {
					int hitType = hit.getType();
					if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE
							|| hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					} else {
						view.loadUrl(url);
					}

				} else {
					view.loadUrl(url);
				}

				return true;
			}
		});

		// The new WebView replaces the previous one; it fills the width and wraps its content height.
		webViewLayout.removeAllViews();
		// The inner params fill the width and wrap the content height; the outer constructor
		// copies them.
		webViewLayout.addView(mWebView, 0,
					new RelativeLayout.LayoutParams(
							new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT)));

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("http://news-host.example/gqtjava/" + newsDetailsData.news.picurl, headIv,
				MyApplication.getOptions(), ImageTools
						.getAnimateFirstDisplayListener()); // 新闻列表图片
		titleTv.setText(newsDetailsData.news.title); // 新闻标题
		// If parsing the add time fails, time stays empty. For example, author "A" and source "S"
		// then show as "A  来源:S", with two spaces.
		String time = "";
		try {
			time = DateUtil.convertTimeToFormat(DateUtil
					.FormatToconvertTime(newsDetailsData.news.addtime)); // 时间格式化
		} catch (ParseException e) {
			e.printStackTrace();
		}
		infoTv.setText(newsDetailsData.news.author + " " + time + " "
				+ "来源:" + newsDetailsData.news.source); // 来源

		// 新闻图标
		switch (newsDetailsData.news.type_id) {
		case 1:
			newsIcon.setImageResource(R.drawable.icon_events);
			break;
		case 2:
			newsIcon.setImageResource(R.drawable.icon_entertainment);
			break;
		case 3:
			newsIcon.setImageResource(R.drawable.icon_raiders);
			break;
		case 4:
			newsIcon.setImageResource(R.drawable.icon_video);
			break;
		}

		// Both recommend and comment must be non-null lists, since addAll would throw on null.
		informationList.clear();
		informationList.addAll(newsDetailsData.recommend);
		recommendAdapter.notifyDataSetChanged(); // 刷新推荐列表

		commentList.clear();
		commentList.addAll(newsDetailsData.comment);
		commentAdapter.notifyDataSetChanged(); // 刷新评论列表

		// A favoritestatus of 1 shows the green star; every other value shows the black one.
		if (newsDetailsData.favoritestatus == 1) { // 判断是否收藏过
			starIv.setImageResource(R.drawable.icon_star_green);
		} else {
			starIv.setImageResource(R.drawable.icon_star_black);
		}
		// 收藏
		starIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A guest is sent to login, and isLogin makes onResume fetch the article again
				// with the new token, which also refreshes the star.
				if (user == null) {
					isLogin = true;
					Intent intent = new Intent(NewsDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// The same call is used whether the item is already a favorite or not; the
					// star is set from the response data, where "1" gives green and any other
					// number gives black. The data must be numeric, or parseInt throws.
					mFavoriteService.addFavorite(user.getToken(),
							informationId,
							new FavoriteCallBack<FavoriteResult>(null) {

								@Override
								public void success(FavoriteResult addresult,
										Response arg1) {
									mark_more = true;
									if (mark_less) {
										DialogUtils.hideProgressDialog();
									}
									if (!addresult.isResult()) {
										Toast.makeText(
												NewsDetailsActivity.this,
												addresult.getMessage(),
												Toast.LENGTH_SHORT).show();
										String err = addresult.getMessage();
										// Only this exact re-login message sends the user to login
										// and sets isLogin. Any other failure message is just
										// shown as a toast.
										if (err.equals("请重新登录")) {
											isLogin = true;
											Intent intent = new Intent(
													NewsDetailsActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									} else {
										if (Integer.parseInt(addresult
												.getData()) == 1) {
											starIv.setImageResource(R.drawable.icon_star_green);
											MobclickAgent.onEvent(
													NewsDetailsActivity.this,
													"B2");
										} else {
											starIv.setImageResource(R.drawable.icon_star_black);

										}
										Toast.makeText(NewsDetailsActivity.this,
												addresult.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError retrofitError) {
									DialogUtils.hideProgressDialog();
									mark_more = true;
									if (mark_less) {
										DialogUtils.hideProgressDialog();
									}
									String message = RetrofitErrorHelp
											.getRetrofitErrorMessage(retrofitError);
									Toast.makeText(NewsDetailsActivity.this,
											message, Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		});

		// For example, count 3 shows "3" in commentTv and "共3条评论" at the bottom. A count of 0
		// hides the bottom link and the comment list layout.
		if (newsDetailsData.count > 0) {
			commentBottomTv.setVisibility(View.VISIBLE);
			commentTv.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.VISIBLE);
			commentTv.setText(newsDetailsData.count + "");
		} else {
			commentBottomTv.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}
		commentBottomTv.setText("共" + newsDetailsData.count + "条评论");

		/* 其他的分享 */
		findViewById(R.id.scrollview_news_details_weixin).setOnClickListener(
				this);
		findViewById(R.id.scrollview_news_details_pengyouquan)
				.setOnClickListener(this);
		findViewById(R.id.scrollview_news_details_weibo).setOnClickListener(
				this);
		findViewById(R.id.scrollview_news_details_qq).setOnClickListener(this);

		// 关键词标签
		if (newsDetailsData.news.keyword != null) {
			// Splits on a single space, so "a  b" gives three items with an empty middle one, and
			// each item becomes a tag.
			String[] keywords = newsDetailsData.news.keyword.split(" ");
			// Clears the tags from the previous load so they do not pile up across reloads.
			flowLayout.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(NewsDetailsActivity.this);
			for (int i=0; i < keywords.length; i++) {
				final String keyword = keywords[i]; 
				// Inflated with attachToRoot false so the layout params come from flowLayout; the
				// view is then added explicitly below.
				TextView textView = (TextView) inflater.inflate(R.layout.flowlayout_item, flowLayout, false);
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NewsDetailsActivity.this, SearchActivity.class);
						// A tag tap opens search with the article's type, the tag text and the
						// article id.
						intent.putExtra("typeId", newsDetailsData.news.type_id);
						intent.putExtra("keyword", keyword);
						intent.putExtra("news_id", newsDetailsData.news.id);
						startActivity(intent);
					}
				});
				textView.setText(keyword);
				flowLayout.addView(textView);
			}
			flowLayout.requestLayout();
		} 
		
		// Each call to setData logs one event with the title as its value: B1 after onNewIntent,
		// A2 otherwise.
		HashMap<String, String> map = new HashMap<String, String>();
		if (isNewIntent) {
			map.put("B1", newsDetailsData.news.title);
			MobclickAgent.onEvent(this, "B1", map);
		} else {
			map.put("A2", newsDetailsData.news.title);
			MobclickAgent.onEvent(this, "A2", map);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens comments with a slide-in animation. isLogin is set so that returning here fetches
		// the article again, which updates the comment count.
		case R.id.activity_news_details_commentIv: // 我要评论
			Intent intent = new Intent(this, CommentDetailsActivity.class); // 这里传入新闻ID
			intent.putExtra("id", informationId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, 0);
			isLogin = true;
			MobclickAgent.onEvent(this, "B3");
			break;

		// Does nothing until an article has loaded. Otherwise a popup, given one handler for each
		// of the five share methods, is shown at the bottom of the scroll view.
		case R.id.activity_news_details_shareIv:
			if (newsDetailsData == null) {
				break;
			}
			CustomPupoWindow pupoWindow = new CustomPupoWindow(this,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							weixingShare();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							pengyouquanShare();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							weiboShare();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qqZoneShare();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qqShare();
						}
					});
			pupoWindow.showAtLocation(
					(View) this.findViewById(R.id.refresh_view), Gravity.BOTTOM, 0, 0);
			break;

		case R.id.scrollview_news_details_weixin: // 微信
			weixingShare();
			break;

		case R.id.scrollview_news_details_pengyouquan: // ----朋友圈
			pengyouquanShare();
			break;

		case R.id.scrollview_news_details_qq: // QQ
			if (newsDetailsData == null) {
				break;
			}
			qqShare();
			break;

		case R.id.scrollview_news_details_weibo: // 新浪微博
			weiboShare();
			break;

		// Opens the same comment screen but without the slide animation and without setting
		// isLogin, so returning from it does not fetch again.
		case R.id.scrollview_news_details_commentLeftTv:
                Intent intent1 = new Intent(this, CommentDetailsActivity.class);
                intent1.putExtra("id", informationId);
                startActivity(intent1);
                MobclickAgent.onEvent(this, "B3");
                break;
		}
	}

	/**
	 * Needs newsDetailsData, which stays null until the first successful response. The same holds
	 * for every share method below; onClick calls them only once it is set.
	 */
	private void qqShare() {
		// The target URL is built from informationId and the image from smallpicurl. The E1 event
		// is logged as soon as the share is handed to the SDK, whatever its outcome.
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, newsDetailsData.news.title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, newsDetailsData.shortcontent);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,
				"http://news-host.example/news/topnewsdetail/" + informationId);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
				"http://news-host.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "1872高球通");
		mTencent.shareToQQ(this, params, baseUIListener);
		YMCommitShareEvent(newsDetailsData.news.title);
	}

	/***
	 * QQZone分享
	 */
	private void qqZoneShare() {
		// Qzone takes a list of image URLs; this one holds a single thumbnail.
		ArrayList<String> imgUrl = new ArrayList<String>();
		imgUrl.add("http://news-host.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		final Bundle params = new Bundle();
		params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
				QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE, newsDetailsData.news.title);
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, newsDetailsData.shortcontent);
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "http://news-host.example/news/topnewsdetail/"
				+ informationId);
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
		params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "1872高球通");
		// The result arrives at qZoneShareListener, which onActivityResult also passes to Tencent
		// for Qzone share requests.
		mTencent.shareToQzone(this, params, qZoneShareListener);
		YMCommitShareEvent(newsDetailsData.news.title);
	}

	/***
	 * 微信好友分享
	 */
	private void weixingShare() {
		// Builds a web card with title, thumbnail and description. The outcome is reported to
		// umShareListener, which pengyouquanShare and weiboShare also use.
		UMImage image = new UMImage(this, "http://news-host.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		UMWeb web=new UMWeb("http://news-host.example/news/topnewsdetail/" + informationId);
		web.setTitle(newsDetailsData.news.title);
		web.setThumb(image);
		web.setDescription(newsDetailsData.shortcontent);//描述
		new ShareAction(this)
		.setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(umShareListener)
		.withMedia(web)
		.share();
		YMCommitShareEvent(newsDetailsData.news.title);

	}
	
	/*友盟回调*/
	private UMShareListener umShareListener = new UMShareListener() {
		// Shared by the three ShareAction shares; each outcome only produces a toast, and errors
		// are also logged when a throwable is given.
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);
			Toast.makeText(NewsDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(NewsDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if(t!=null){
				Log.d("throw","throw:"+t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(NewsDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}

		// No action is taken when a share starts; only the end states produce toasts.
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	/**
	 * Outcomes of a Qzone share are shown as long toasts; they are reached through shareToQzone
	 * and through onActivityResult.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(NewsDetailsActivity.this, "您取消了QQ空间的分享 ",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError arg0) {
			Toast.makeText(NewsDetailsActivity.this, "分享失败，请稍后再试 ",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onComplete(Object arg0) {
			Toast.makeText(NewsDetailsActivity.this, "分享成功!", Toast.LENGTH_LONG)
					.show();
		}
	};

	/**
	 * Set when a login or comment screen is opened. Once true, every later onResume re-reads the
	 * user and fetches the article again.
	 */
	private boolean isLogin = false;

	/***
	 * 朋友圈分享
	 */
	private void pengyouquanShare() {
		UMImage image = new UMImage(this, "http://news-host.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		UMWeb web=new UMWeb("http://news-host.example/news/topnewsdetail/" + informationId);
		web.setTitle(newsDetailsData.news.title);
		web.setThumb(image);
		web.setDescription(newsDetailsData.shortcontent);//描述
		new ShareAction(this)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(umShareListener)
				.withMedia(web)
				.share();
		YMCommitShareEvent(newsDetailsData.news.title);
	}

	/** 新浪微博 */
	private void weiboShare() {

		// The text is the tag, the title and the URL joined without separators, sent with the
		// thumbnail image.
		UMImage image = new UMImage(this, "http://news-host.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		
		
		String shareUrl = "http://news-host.example/news/topnewsdetail/" + informationId;
		
		new ShareAction(NewsDetailsActivity.this).withText("#1872高球通#" + newsDetailsData.news.title + shareUrl)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
				.share();

		YMCommitShareEvent(newsDetailsData.news.title);
	}

	/**
	 * 友盟自定义事件
	 * 
	 * @param name
	 */
	private void YMCommitShareEvent(String name) {
		// The article title is sent as the value of event E1, and every share method calls this
		// once.
		HashMap<String, String> map = new HashMap<>();
		map.put("E1", name);
		MobclickAgent.onEvent(this, "E1", map);
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * Each resume records the current id as a decimal string in local history, for example 57
	 * becomes "57"; a missing id is recorded as "-1".
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isLogin) {
			user = mUserServiceImpl.getCurrentUser();
			initNewsData();
		}
		MobclickAgent.onResume(this);
		InformationDb informationDb = new InformationDb();
		informationDb.setInformation_id(new StringBuilder().append(informationId).toString());
		InformationDao.getInstance(this).saveInformationDb(informationDb);

	}

	/**
	 * Pairs with MobclickAgent.onResume so the analytics session covers only the time this screen
	 * is visible.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private static class mHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Adds nothing to Handler; its only purpose is posting animationRunnable on the constructing
	 * thread's looper.
	 */
	private static class AnimationHandler extends Handler {

	}

	/**
	 * Every result is passed to UMShareAPI for the ShareAction shares. Only results with the Qzone
	 * share request code also go to Tencent with qZoneShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.REQUEST_QZONE_SHARE) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
		}
		Log.d("result", "onActivityResult");
	}
	
	
	/**
	 * Opens the comment screen like the comment button, with the same animation and event B3, but
	 * does not set isLogin.
	 */
	@Override
	public void onLeft() {
		Intent intent = new Intent(NewsDetailsActivity.this, CommentDetailsActivity.class);
		intent.putExtra("id", informationId);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, 0);
		MobclickAgent.onEvent(NewsDetailsActivity.this, "B3");

	}
}
