/*
 * Shows one video news item: onCreate binds the views, then requests the item's details (with the
 * user's token when someone is logged in) and a banner ad. The details callback stores
 * newsDetailsData and calls setData, which fills the web view, title line, recommendation and
 * comment lists, favorite star and play button, then hides the loading animation. Clicks and
 * swipes open comments, related items, sharing through the Umeng and Tencent SDKs, favoriting and
 * playback in SuperVideoPlayer, which switches between a portrait strip and landscape full screen.
 * Sharing and playback read newsDetailsData, so they act only after a details response has
 * succeeded. isLogin marks that another screen was opened, so onResume re-reads the user and
 * reloads the details.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import video.DensityUtil;
import video.MediaController;
import video.SuperVideoPlayer;

/**
 * Implements OnLeftListener so a left swipe (onLeft) opens the comment screen, while the
 * swipe-to-finish behaviour comes from SwipeActivity.
 */
public class VideoActivity extends SwipeActivity implements OnClickListener,SwipeActivity.OnLeftListener {
	private MediaController mMediaController;
	private SuperVideoPlayer mSuperVideoPlayer;
	private ImageView mPlayBtnView;
	private WebView mWebView;
	private ListView recommendListView;
	private ListView commentListView;
	private ScrollView scrollView;
	private RelativeLayout detailsRl;
	private LinearLayout bottomBar;
	private AnimationDrawable animationDrawable;
	private ImageView animotionIv;
	private RelativeLayout animotionLayout;
	private InformationService mInformationService;
	/**
	 * Item id from the launching intent's "id" extra, -1 when absent; it is used for the details
	 * request, the comment screen, favoriting and every share link.
	 */
	private int informationId;
	/**
	 * Null until the first successful details response; every share method and the play button
	 * depend on it being set.
	 */
	private NewsDetailsResult.NewsDetails newsDetailsData;
	private NewsDetailsRecommendAdapter recommendAdapter;
	private CommentAdapter commentAdapter;
	private TextView commentBottomTv;
	private TextView titleTv;
	private TextView infoTv;
	private ImageView newsIcon;
	private ImageView starIv;
	private FavoriteService mFavoriteService;
	private TextView commentTv;
	private MyApplication mMyApplication;
	private ImageView adsIv;// 广告
	private AdsService adsService;

	private RelativeLayout outTimeLayout;

	private ImageView reloadIv;
	private LinearLayout failLayout;

	/**
	 * When mark_less is true, the details and favorite callbacks also hide the progress dialog,
	 * and a successful details load shows a success toast.
	 */
	private boolean mark_less = false;
	/**
	 * Set to true by every details or favorite response, success or failure.
	 */
	private boolean mark_more = false;

	/**
	 * Requests ads for position 14 and shows only the first returned entry in adsIv; an empty or
	 * null list leaves the ad view and its click handler untouched.
	 */
	private void initBanner() {
		adsService = ApiServices.getsAdsService();
		adsService.ads(14, new AdsCallBack<AdsResult>(null) {

			@Override
			public void success(AdsResult data, Response response) {
				// A false result flag means the server refused the request, so its message is
				// shown and the ad view is not touched.
				if (!data.isResult()) {
					Toast.makeText(MainActivity.getInstance(),
							data.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					final List<ViewPagerPic> viewPagerPics = data.getData();
					if (viewPagerPics != null && viewPagerPics.size() > 0) {
						// Clear before addAll so a repeated response replaces the cached ads
						// rather than appending to them.
						ads.clear();
						ads.addAll(viewPagerPics);
						// The cover is a relative path appended to the fixed media base path; the
						// same prefix is used for all thumbnails in this class.
						ImageLoader.getInstance().displayImage(
								"http://media.example/gqtjava/"
										+ viewPagerPics.get(0).getCover(),
								adsIv, MyApplication.getOptions(),
								ImageTools.getAnimateFirstDisplayListener());
						adsIv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clicking does nothing when the ad has no target URL; otherwise
								// AdvActivity gets the URL and a page title, falling back to a
								// fixed label when the ad has no name.
								String url = viewPagerPics.get(0).getImageurl();
								if (!TextUtils.isEmpty(url)) {
									Intent intent = new Intent(
											VideoActivity.this,
											AdvActivity.class);
									intent.putExtra("url", url);
									intent.putExtra(
											"name",
											TextUtils.isEmpty(viewPagerPics
													.get(0).getName()) ? "相关网页"
													: viewPagerPics.get(0)
															.getName());

									startActivity(intent);
									MobclickAgent.onEvent(VideoActivity.this,
											"C5");
								}
							}
						});
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				String errorMessage = RetrofitErrorHelp
						.getRetrofitErrorMessage(error);
				Toast.makeText(MainActivity.getInstance(), errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shared by initNewsData and the reload button, so every details request, first load or retry,
	 * ends here.
	 */
	private InformationCallBack informationCallBack = new InformationCallBack<NewsDetailsResult>(
			null) {

		@Override
		public void success(NewsDetailsResult data, Response response) {

			mark_more = true;
			if (mark_less) {
				DialogUtils.hideProgressDialog();
			}
			// A refused result shows both the failure layout and the time-out notice and hides the
			// spinner image; the loading layout stays up until reload succeeds.
			if (!data.isResult()) {
				failLayout.setVisibility(View.VISIBLE);
				animotionIv.setVisibility(View.GONE);
				outTimeLayout.setVisibility(View.VISIBLE);

			} else {
				if (mark_less) {
					Toast.makeText(VideoActivity.this, "数据加载成功！",
							Toast.LENGTH_SHORT).show();
				}
				// setData must run before the animation is stopped so the page is filled before
				// the loading overlay is removed.
				newsDetailsData = data.getData();
				setData();
				// A zero delay still posts to the main message queue, so the overlay is hidden on
				// the next loop pass after setData returns.
				animationHandler.postDelayed(animationRunnable, 0);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			DialogUtils.hideProgressDialog();

			mark_more = true;
			if (mark_less) {
				DialogUtils.hideProgressDialog();
			}
			String message = RetrofitErrorHelp
					.getRetrofitErrorMessage(error);
			Toast.makeText(VideoActivity.this, message, Toast.LENGTH_SHORT)
					.show();
			// On failure the reload button (failLayout) is shown; pressing it restarts the
			// animation and calls initNewsData again.
			failLayout.setVisibility(View.VISIBLE);
			animotionIv.setVisibility(View.GONE);
		}
	};

	/**
	 * Stops the frame animation and hides the whole loading layout; posted only after a successful
	 * details load.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);

		}
	};
	private AnimationHandler animationHandler = new AnimationHandler();
	/**
	 * Backing list of recommendAdapter; its contents are replaced in setData and indexed by
	 * position in the item click handler.
	 */
	private List<InformationResult.Information> informationList = new ArrayList<>();
	/**
	 * Backing list of commentAdapter, replaced in place in setData so the adapter keeps its
	 * reference.
	 */
	private List<NewsDetailsResult.Comment> commentList = new ArrayList<>();

	/**
	 * Null when nobody is logged in; decides between the anonymous and the token-bearing details
	 * request and whether favoriting opens LoginActivity.
	 */
	private User user;

	private List<ViewPagerPic> ads = new ArrayList<ViewPagerPic>();

	private LinearLayout commentLayout;

	private UserServiceImpl mUserServiceImpl;
	/**
	 * Set when the comment screen or the login screen is opened; onResume then re-reads the user
	 * and reloads the details.
	 */
	private boolean isLogin = false;

	private BaseUIListener baseUIListener = new BaseUIListener(this);

	private Tencent mTencent;

	/**
	 * Result listener for Qzone sharing only; it is passed to shareToQzone and to
	 * Tencent.onActivityResultData for Qzone request codes.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(VideoActivity.this, "您取消了QQ空间的分享 ",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(VideoActivity.this, "分享失败，请稍后再试 ",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(VideoActivity.this, "分享成功!", Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.activity_video_details, null);
		setContentView(root);
		// Created before initView so the share handlers always find a Tencent instance.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", VideoActivity.this.getApplicationContext());
		setSwipeAnyWhere(true);
		setOnLeftListener(this);

		mMediaController = new MediaController(this);
		// Read before initView and initNewsData because both the reload button and the first
		// request use informationId.
		informationId = getIntent().getIntExtra("id", -1);
		mInformationService = ApiServices.getsInformationService();
		mFavoriteService = ApiServices.getsFavoriteService();

		mMyApplication = MyApplication.getInstance();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();
		// initView must precede initNewsData and initBanner, since their callbacks write into
		// views it looks up.
		initView();
		initNewsData();
		initBanner();
	}

	// 初始化新闻数据信息
	private void initNewsData() {
		// Anonymous users get getNews; logged-in users send their token, which lets the response
		// carry their favorite status.
		if (user == null) {
			mInformationService.getNews(informationId, informationCallBack);
		} else {
			mInformationService.getNewsHaveToken(informationId, user.getToken(),
					informationCallBack);
		}
	}

	// 初始化视图
	private void initView() {

		// 加载动画
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// The loading image's drawable must be an AnimationDrawable, otherwise this cast throws
		// when the view is built.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();

		// 加载失败
		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
		reloadIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry resets the view to its loading state before re-requesting, so a second
				// failure shows the fail layout again.
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initNewsData();

			}
		});

		// 网络连接错误提示
		outTimeLayout = (RelativeLayout) findViewById(R.id.outTimeLayout);
		// 播放器
		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.scrollview_video_details_superVideoPlayer);
		mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
		scrollView = (ScrollView) findViewById(R.id.refresh_view);

		bottomBar = (LinearLayout) findViewById(R.id.activity_video_details_bottomBar);
		detailsRl = (RelativeLayout) findViewById(R.id.scrollview_video_details_Rl);
		// 回调on播放页面点击事件的接口
		mSuperVideoPlayer
				.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
					@Override
					public void onCloseVideo() {
						// Closing the player restores the play button cover and leaves full
						// screen, if it was active, through resetPageToPortrait.
						mSuperVideoPlayer.close();
						mPlayBtnView.setVisibility(View.VISIBLE);
						mSuperVideoPlayer.setVisibility(View.GONE);
						resetPageToPortrait();
					}

					@Override
					public void onSwitchPageType() {
						// The branch follows the requested orientation, not the current one:
						// landscape goes back to portrait with the shrunk player, anything else
						// goes to landscape.
						if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
							// 转为竖屏
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							// 改成 小屏
							mSuperVideoPlayer
									.setPageType(MediaController.PageType.SHRINK);
							bottomBar.setVisibility(View.VISIBLE);
							detailsRl.setVisibility(View.VISIBLE);
							// Swipe-to-finish is enabled only in the portrait layout and disabled
							// while the player is full screen.
							setSwipeEnabled(true);
						} else {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							// 改成 全屏
							mSuperVideoPlayer
									.setPageType(MediaController.PageType.EXPAND);
							bottomBar.setVisibility(View.GONE);
							detailsRl.setVisibility(View.GONE);
							setSwipeEnabled(false);
						}
					}

					@Override
					public void onPlayFinish() {

					}
				});

		mWebView = (WebView) findViewById(R.id.scrollview_video_details_webview);
		WebSettings webSetting = mWebView.getSettings();
		// UTF-8 is set so the HTML passed to loadDataWithBaseURL in setData is decoded as UTF-8 by
		// default.
		webSetting.setDefaultTextEncodingName("UTF-8");
		recommendListView = (ListView) findViewById(R.id.scrollview_video_details_listView_recommend);
		commentListView = (ListView) findViewById(R.id.scrollview_video_details_listView_commend);
		recommendAdapter = new NewsDetailsRecommendAdapter(this, informationList);
		recommendListView.setAdapter(recommendAdapter);

		recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Dispatches on the recommended item's type: 1, 2 and 3 open NewsDetailsActivity
				// with its id, 4 opens a new VideoActivity, 5 opens TopicsActivity with
				// subject_id, and any other type does nothing; for example type 4 with id 37
				// starts another video page with "id" 37.
				switch (informationList.get(position).type_id) {
				case 1:
					Intent intent2 = new Intent(VideoActivity.this,
							NewsDetailsActivity.class);
					intent2.putExtra("id", informationList.get(position).id);
					startActivity(intent2);
					break;
				case 2:
					Intent intent3 = new Intent(VideoActivity.this,
							NewsDetailsActivity.class);
					intent3.putExtra("id", informationList.get(position).id);
					startActivity(intent3);
					break;
				case 3:
					Intent intent1 = new Intent(VideoActivity.this,
							NewsDetailsActivity.class);
					intent1.putExtra("id", informationList.get(position).id);
					startActivity(intent1);
					break;
				case 4:
					Intent intent4 = new Intent(VideoActivity.this,
							VideoActivity.class);
					intent4.putExtra("id", informationList.get(position).id);
					startActivity(intent4);
					break;
				case 5:
					Intent intent5 = new Intent(VideoActivity.this,
							TopicsActivity.class);
					intent5.putExtra("id", informationList.get(position).subject_id);
					startActivity(intent5);
					break;
				default:
					break;
				}

			}
		});
		commentAdapter = new CommentAdapter(this, commentList);
		commentListView.setAdapter(commentAdapter);
		// 写评论
		ImageView commentIv = (ImageView) findViewById(R.id.activity_video_details_commentIv);
		commentIv.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.scrollview_video_details_titleTv);
		infoTv = (TextView) findViewById(R.id.scrollview_video_details_infoTv);
		newsIcon = (ImageView) findViewById(R.id.icon_event);
		starIv = (ImageView) findViewById(R.id.activity_video_details_starIv);
		commentTv = (TextView) findViewById(R.id.activity_vidoe_details_commentTv);
		findViewById(R.id.activity_video_details_backIv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		commentBottomTv = (TextView) findViewById(R.id.scrollview_video_details_listView_commentLeftTv);
		commentBottomTv.setOnClickListener(this);

		// 广告位
		adsIv = (ImageView) findViewById(R.id.scrollview_video_details_advertising);

		// 微信
		findViewById(R.id.scrollview_video_details_weixin).setOnClickListener(this);
		// 朋友圈
		findViewById(R.id.scrollview_video_details_pengyouquan).setOnClickListener(this);
		// 微博
		findViewById(R.id.scrollview_video_details_weibo).setOnClickListener(this);
		// QQ
		findViewById(R.id.scrollview_video_details_qq).setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.scrollview_video_details_ll2);

		findViewById(R.id.activity_video_details_shareIv).setOnClickListener(this);
	}

	/**
	 * Handles the comment, share, play and direct share buttons; the share buttons do nothing
	 * until newsDetailsData is loaded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_video_details_commentIv:
			Intent intent = new Intent(VideoActivity.this,
					CommentDetailsActivity.class);
			intent.putExtra("id", informationId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, 0);
			// Marks that a details reload is needed on return, so the comment count and list
			// refresh after the user comments.
			isLogin = true;
			MobclickAgent.onEvent(VideoActivity.this, "C4");
			break;
		case R.id.activity_video_details_shareIv:
			if (newsDetailsData == null) {
				break;
			}
			// The popup's five listeners map, in order, to the WEIXIN, WEIXIN_CIRCLE, SINA, Qzone
			// and QQ share methods.
			CustomPupoWindow pupoWindow = new CustomPupoWindow(VideoActivity.this, new View.OnClickListener() {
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
			}
			);
			// Anchored to the scroll view at the bottom, raised 200 pixels from the bottom edge.
			pupoWindow.showAtLocation((View) findViewById(R.id.refresh_view), Gravity.BOTTOM, 0, 200);
			break;
		// Reached only after setData, because the play button gets this listener there, so
		// newsDetailsData is already set.
		case R.id.play_btn:
			mPlayBtnView.setVisibility(View.GONE);
			mSuperVideoPlayer.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setAutoHideController(false);
			// With no video URL the player stays visible with nothing loaded and the toast
			// explains why; the cover image is not restored.
			if (newsDetailsData.news.videourl == null) {
				Toast.makeText(this, "视频地址不正确", Toast.LENGTH_LONG).show();
				return;
			}
			Uri uri = Uri.parse(newsDetailsData.news.videourl);
			// Starts playback from position 0 every time the play button is pressed.
			mSuperVideoPlayer.loadAndPlay(uri, 0);
			break;
		case R.id.scrollview_video_details_weixin:
			if (newsDetailsData == null) {
				break;
			}
			weixingShare();
			break;
		case R.id.scrollview_video_details_pengyouquan:
			if (newsDetailsData == null) {
				break;
			}
			pengyouquanShare();
			break;
		case R.id.scrollview_video_details_qq:
			if (newsDetailsData == null) {
				break;
			}
			qqShare();
			break;
		case R.id.scrollview_video_details_weibo:
			if (newsDetailsData == null) {
				break;
			}
			weiboShare();
			break;
		// Same target as the comment icon, but it does not set isLogin, so returning from here
		// does not reload the details.
		case R.id.scrollview_video_details_listView_commentLeftTv:
			Intent intent2 = new Intent(VideoActivity.this,
					CommentDetailsActivity.class);
			intent2.putExtra("id", informationId);
			startActivity(intent2);
			overridePendingTransition(R.anim.slide_in_right, 0);
			MobclickAgent.onEvent(VideoActivity.this, "C3");
			break;
		default:
			break;
		}
	}

	/**
	 * Shared result listener for the three Umeng share actions (WEIXIN, WEIXIN_CIRCLE, SINA); each
	 * outcome is reported by a short toast and onStart does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override

		public void onResult(SHARE_MEDIA platform) {

			Log.d("plat", "platform" + platform);

			Toast.makeText(VideoActivity.this, " 分享成功啦",
					Toast.LENGTH_SHORT).show();

		}

		@Override

		public void onError(SHARE_MEDIA platform, Throwable t) {

			Toast.makeText(VideoActivity.this, " 分享失败啦",
					Toast.LENGTH_SHORT).show();

			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(VideoActivity.this, " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	/**
	 * All share methods read newsDetailsData, which is set by the first successful details
	 * response; onClick calls them only once it is set.
	 */
	private void weixingShare() {
		// The share card uses the small picture for its thumbnail and links to the web detail page
		// built from informationId.
		UMImage image = new UMImage(VideoActivity.this,
				"http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		String url = "http://media.example/news/topnewsdetail/" + informationId;
		UMWeb web = new UMWeb(url);
		web.setTitle(newsDetailsData.news.title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(newsDetailsData.shortcontent);//描述

		new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(umShareListener).withMedia(web)
				.share();

	}

	private void pengyouquanShare() {
		UMImage image = new UMImage(VideoActivity.this,
				"http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		String url = "http://media.example/news/topnewsdetail/" + informationId;
		UMWeb web = new UMWeb(url);
		web.setTitle(newsDetailsData.news.title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(newsDetailsData.shortcontent);//描述

		// Identical card to weixingShare; only the target platform differs (WEIXIN_CIRCLE).
		new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(umShareListener).withMedia(web)
				.share();

	}

	private void weiboShare() {
		UMImage image = new UMImage(VideoActivity.this,
				"http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl);
		String url = "http://media.example/news/topnewsdetail/" + informationId;
		// Sends text and an image instead of a web card; the text is the fixed tag, title and URL
		// joined with no separators in between.
		new ShareAction(VideoActivity.this)
				.withText("#1872高球通#" + newsDetailsData.news.title + url)
				.withMedia(image).setPlatform(SHARE_MEDIA.SINA)
				.setCallback(umShareListener).share();
	}

	/**
	 * Shares to a QQ friend as the default type with title, summary, target URL, image URL and app
	 * name; results go to baseUIListener, not qZoneShareListener.
	 */
	private void qqShare() {
		//分享给好友
		final Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, newsDetailsData.news.title);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, newsDetailsData.shortcontent);
		//分享的链接
		String url = "http://media.example/news/topnewsdetail/" + informationId;
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		//定义图片的连接地址
		String imageUrl = "http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl;
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "1872高球通");
		mTencent.shareToQQ(this, params, baseUIListener);
	}

	/**
	 * Qzone needs the image as a list of URLs, so the single small picture is wrapped in a
	 * one-element list and sent as an image-and-text share.
	 */
	private void qqZoneShare() {

		//分享到QQ空间
		ArrayList<String> imgUrl = new ArrayList<String>();
		String imageUrl = "http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl;
		//分享的图片, 以ArrayList<String>的类型传入
		imgUrl.add(imageUrl);
		final Bundle params2 = new Bundle();
		params2.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params2.putString(QzoneShare.SHARE_TO_QQ_TITLE, newsDetailsData.news.title);
		params2.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, newsDetailsData.shortcontent);
		String url = "http://media.example/news/topnewsdetail/" + informationId;
		params2.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
		params2.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
		params2.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "1872高球通");
		mTencent.shareToQzone(VideoActivity.this, params2, qZoneShareListener);
	}

	/**
	 * Every result is forwarded to UMShareAPI so the Umeng listener gets its callback; Qzone
	 * request codes are also routed to Tencent so qZoneShareListener fires.
	 */
	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.REQUEST_QZONE_SHARE) {//qzone
			Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
		}
		Log.d("result", "onActivityResult");

	}


	/**
	 * Resizes the player to match the new orientation; nothing happens if the player is not yet
	 * bound.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 监听 横竖屏变化,改变 播放器 窗口属性
		if (mSuperVideoPlayer != null) {
			// Landscape turns on window full screen and stretches the player to the screen's pixel
			// width and height.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 切换为横屏
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().getDecorView().invalidate();
				float width = DensityUtil.getWidthInPx(this);
				float height = DensityUtil.getHeightInPx(this);
				mSuperVideoPlayer.getLayoutParams().height = (int) height;
				mSuperVideoPlayer.getLayoutParams().width = (int) width;
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				final WindowManager.LayoutParams attrs = getWindow()
						.getAttributes();
				// Portrait clears the full-screen and no-limits flags and gives the player full
				// width and a height of 200 dp converted to pixels by DensityUtil.dip2px.
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				float width = DensityUtil.getWidthInPx(this);
				float height = DensityUtil.dip2px(this, 200.f);
				mSuperVideoPlayer.getLayoutParams().height = (int) height;
				mSuperVideoPlayer.getLayoutParams().width = (int) width;
			}

		}

	}

	// 恢复到竖屏
	private void resetPageToPortrait() {
		// Acts only when landscape was requested, mirroring the portrait branch of
		// onSwitchPageType; in portrait it is a no-op.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			bottomBar.setVisibility(View.VISIBLE);
			detailsRl.setVisibility(View.VISIBLE);
			setSwipeEnabled(true);
		}
	}

	/**
	 * Sets the body text size and background and caps images at the container width with
	 * proportional height, so large pictures in the HTML content do not overflow the web view.
	 */
	private String CSS_STYLE = "<style type=\"text/css\">body{font-size:16px;background-color:#f3f3f4;}img{max-width:100%;height:auto;border:none;interpolation-mode: bicubic;-ms-interpolation-mode:bicubic;vertical-align:middle;}</style>";

	// 设置新闻数据
	@SuppressLint("NewApi")
	private void setData() {
		// The item's HTML content is wrapped with the style block and loaded with the API base
		// URL, so relative links and images in the content resolve against the API server.
		String html = "<html><header>" + CSS_STYLE + "</header>"
				+ newsDetailsData.news.content + "</body><html>";
		mWebView.loadDataWithBaseURL(ApiServices.getBaseUrl(), html,
				"text/html", "UTF-8", null);

		titleTv.setText(newsDetailsData.news.title);
		String time = "";
		// If the time cannot be parsed, time stays empty and the info line shows the author and
		// source with only blank space between them.
		try {
			time = DateUtil.convertTimeToFormat(DateUtil
					.FormatToconvertTime(newsDetailsData.news.addtime));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		infoTv.setText(newsDetailsData.news.author + " " + time + " " + "来源:"
				+ newsDetailsData.news.source);

		// Only types 1 to 4 set an icon; any other type leaves the icon from the layout.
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

		// Clear then addAll so a reload after onResume replaces the lists instead of appending
		// duplicates.
		informationList.clear();
		informationList.addAll(newsDetailsData.recommend);
		recommendAdapter.notifyDataSetChanged();

		commentList.clear();
		commentList.addAll(newsDetailsData.comment);
		commentAdapter.notifyDataSetChanged();

		// favoritestatus 1 means the item is already a favorite; any other value shows the black
		// star.
		if (newsDetailsData.favoritestatus == 1) {
			starIv.setImageResource(R.drawable.icon_star_green);
		} else {
			starIv.setImageResource(R.drawable.icon_star_black);
		}
		// Replaced on every setData, so the handler always uses the current user captured in the
		// field at click time.
		starIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no user, login is opened and isLogin is set so onResume reloads the details
				// with the new token.
				if (user == null) {
					isLogin = true;
					Intent intent = new Intent(VideoActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					mFavoriteService.addFavorite(user.getToken(),
							informationId,
							new FavoriteCallBack<FavoriteResult>(null) {
								@Override
								public void success(FavoriteResult data,
										Response response) {

									mark_more = true;
									if (mark_less) {
										DialogUtils.hideProgressDialog();
									}
									if (!data.isResult()) {
										Toast.makeText(VideoActivity.this,
												data.getMessage(),
												Toast.LENGTH_SHORT).show();
										// This specific server message means the token is no
										// longer accepted, so the login screen is opened as well
										// as the toast.
										if (data.getMessage().equals("请重新登录")) {
											Intent intent = new Intent(
													VideoActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									} else {
										// The server returns the new favorite state as a string;
										// "1" turns the star green and logs event C2, any other
										// number turns it black.
										int status = Integer.parseInt(data.getData());
										if (status == 1) {
											starIv.setImageResource(R.drawable.icon_star_green);
											MobclickAgent.onEvent(VideoActivity.this, "C2");
										} else {
											starIv.setImageResource(R.drawable.icon_star_black);
										}
										Toast.makeText(VideoActivity.this,
												data.getMessage(), Toast.LENGTH_SHORT)
												.show();
										// Hides any progress dialog three seconds after a
										// successful toggle.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												DialogUtils.hideProgressDialog();
											}
										}, 3000);
									}

								}

								@Override
								public void failure(RetrofitError error) {

									DialogUtils.hideProgressDialog();

									mark_more = true;
									if (mark_less) {
										DialogUtils.hideProgressDialog();
									}
									String message = RetrofitErrorHelp
											.getRetrofitErrorMessage(error);
									Toast.makeText(VideoActivity.this, message,
											Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		});

		// A positive count shows the bottom link, the count badge and the comment section; zero
		// hides the link and section but leaves commentTv as set by an earlier load or the layout.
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

		// The play button only becomes clickable here, after the details are loaded, which is what
		// lets onClick read newsDetailsData without a null check.
		mPlayBtnView.setOnClickListener(this);

		ImageLoader.getInstance().displayImage(
				"http://media.example/gqtjava/" + newsDetailsData.news.picurl,
				mPlayBtnView, MyApplication.getOptions(),
				ImageTools.getAnimateFirstDisplayListener());

		// Logs event C1 with the item title under the "typeName" key each time details are
		// applied, including reloads.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("typeName", newsDetailsData.news.title);
		MobclickAgent.onEvent(this, "C1", map);
	}

	/**
	 * A plain main-thread Handler, used only to post animationRunnable.
	 */
	private static class AnimationHandler extends Handler {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the user before reloading so the details request uses the token of whoever
		// logged in meanwhile.
		if (isLogin) {
			user = mUserServiceImpl.getCurrentUser();
			initNewsData();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused only when details exist, because the video URL comes from them; the
		// cover button is shown again in either case.
		if (newsDetailsData != null) {
			mSuperVideoPlayer.pausePlayOnActivityPuse(true,newsDetailsData.news.videourl);
		}
		mPlayBtnView.setVisibility(View.VISIBLE);
		MobclickAgent.onPause(this);
	}

	/**
	 * Left swipe does the same as the comment link but logs event B3 and, like it, does not set
	 * isLogin.
	 */
	@Override
	public void onLeft() {
		Intent intent2 = new Intent(VideoActivity.this,
				CommentDetailsActivity.class);
		intent2.putExtra("id", informationId);
		startActivity(intent2);
		overridePendingTransition(R.anim.slide_in_right, 0);
		MobclickAgent.onEvent(VideoActivity.this, "B3");
	}
}
