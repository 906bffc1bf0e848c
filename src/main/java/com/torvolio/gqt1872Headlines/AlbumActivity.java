/*
 * Shows a photo album in a swipeable pager, with a caption, a favorite star, a comment count and
 * sharing options. The album images and the article id come from the launching intent in onCreate,
 * or in onNewIntent when the activity is reused. initView sets up a loading overlay and the
 * listeners, then calls initNewsData, which fetches the article details with or without the user's
 * token. informationCallBack either builds the pager and its page listener on the first load, or
 * only refreshes the star and comment count through setData. The shared fields newsDetailsData,
 * isLogin and isClickHide link the fetch, the page listener, the tap-to-hide toggle and the share
 * methods.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.adapter.AlbumAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.FavoriteCallBack;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.db.InformationDao;
import com.torvolio.gqt1872Headlines.db.InformationDb;
import com.torvolio.gqt1872Headlines.model.FavoriteResult;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.services.FavoriteService;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.swipetofinish.SwipePullActivity;
import com.torvolio.gqt1872Headlines.utils.BaseUIListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumActivity extends SwipePullActivity {

	private ImageView animotionIv;
	private RelativeLayout animotionLayout;
	private AnimationDrawable animationDrawable;
	private RelativeLayout outTimeLayout;
	private LinearLayout failLayout;
	private ImageView reloadIv;
	/**
	 * Images read from the "albumList" intent extra; initView reads its size, so the extra must be
	 * present. Entry 0 supplies the thumbnail and remark used by every share method.
	 */
	private List<InformationResult.AlbumList> albumList;
	private ViewPager viewPager;
	private AlbumAdapter pageAdapter;
	private FavoriteService mFavoriteService;
	private InformationService mInformationService;
	private MyApplication mMyApplication;
	private List<InformationResult.Information> aboutInformationList;
	/**
	 * Stays null until the first successful fetch; showPupWindow checks for this before offering
	 * any share.
	 */
	private NewsDetailsResult.NewsDetails newsDetailsData;
	/**
	 * Holds -1 when the intent has no "id" extra; the value goes into every request, share link
	 * and local record.
	 */
	private int informationId;
	private UserServiceImpl mUserServiceImpl;
	private User user;
	private TextView toolBarTv;
	private TextView commentTv;
	private ImageView starIv;
	private TextView titleTv;
	private TextView contentTv;
	private RelativeLayout conentLayout;
	private LinearLayout bottomBar;
	/**
	 * Once onNewIntent sets this, setData records the "B1" analytics event instead of "A2";
	 * nothing sets it back.
	 */
	private boolean isNewIntent=false;
	/**
	 * Set when the user leaves for the login or comment screen; onResume then refetches, and the
	 * success callback refreshes only the star and count if the pager already exists.
	 */
	private boolean isLogin=false;

	/**
	 * One callback serves every fetch started by initNewsData, including reloads and refetches on
	 * resume.
	 */
	private InformationCallBack informationCallBack = new InformationCallBack<NewsDetailsResult>(
			null) {
		@Override
		public void success(NewsDetailsResult data, Response response) {
			// A response whose result flag is false shows both the failure and time-out layouts on
			// a light background and hides the spinner image.
			if (!data.isResult()) {
				failLayout.setVisibility(View.VISIBLE);
				animotionLayout.
				setBackgroundColor(Color.parseColor("#f3f3f4"));
				animotionIv.setVisibility(View.GONE);
				outTimeLayout.setVisibility(View.VISIBLE);
			} else {
				newsDetailsData = data.getData();
				// A refresh of the album already shown only updates the star and comment count.
				// Rebuilding the adapter here would reset the pager to the first page.
				if(isLogin&&pageAdapter!=null){
					AlbumActivity.this.setData();
				}else{
					AlbumActivity.this.setData();
					// A new list is filled from the response's recommendations on each full load
					// and handed to the new adapter.
					aboutInformationList = new ArrayList<InformationResult.Information>();
					aboutInformationList.clear();
					aboutInformationList.addAll(newsDetailsData.recommend);
					// With an empty album the caption is not filled in, but the pager is still
					// built.
					if(albumList.size()>0){
						// The scrolling caption area is shown only when the first image has a
						// non-empty remark; e.g. a null or "" remark hides it.
						if(albumList.get(0).remark!=null&&albumList.get(0).remark.length()!=0){
							findViewById(R.id.activity_album_scrollView).setVisibility(View.VISIBLE);
							conentLayout.invalidate();
						}else{
							findViewById(R.id.activity_album_scrollView).setVisibility(View.GONE);
							conentLayout.invalidate();
						}
						titleTv.setText(albumList.get(0).title);
						contentTv.setText(albumList.get(0).remark);
						conentLayout.setVisibility(View.VISIBLE);
						conentLayout.bringToFront();
					}
					// The adapter receives the images, the recommendations and the tap listener,
					// which toggles the overlays.
					pageAdapter = new AlbumAdapter(AlbumActivity.this,
							albumList, aboutInformationList,onImgClickListener);
					viewPager.setAdapter(pageAdapter);
					viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int position) {
							// The base activity's swipe-right handling is enabled only on page 0;
							// on page 2, for example, it is turned off.
							if (position != 0) {
								setCanSwipeRight(false);
							} else {
								setCanSwipeRight(true);
							}
							// The page at index albumList.size() is the one page past the last
							// image, used here as the recommendations page. Every smaller index is
							// an image, so albumList.get(position) stays in range on this branch.
							if (position != albumList.size()) {
								// Counter is one-based: position 0 in a five-image album shows
								// "1/5".
								toolBarTv.setText((position + 1) + "/"
										+ albumList.size());
								// If the user tapped to hide the overlays, paging keeps the
								// toolbar and bottom bar hidden. The caption layout is left as it
								// was.
								if(!isClickHide){
									conentLayout.setVisibility(View.VISIBLE);
									toolBarTv.setVisibility(View.VISIBLE);
									bottomBar.setVisibility(View.VISIBLE);
								}else{
									toolBarTv.setVisibility(View.INVISIBLE);
									bottomBar.setVisibility(View.INVISIBLE);
								}
								titleTv.setText(albumList.get(position).title);
								if(albumList.get(position).remark!=null&&albumList.get(position).remark.length()!=0){
									findViewById(R.id.activity_album_scrollView).setVisibility(View.VISIBLE);
									conentLayout.invalidate();
								}else{
									findViewById(R.id.activity_album_scrollView).setVisibility(View.GONE);
									conentLayout.invalidate();
								}
								contentTv.setText(albumList.get(position).remark);
								conentLayout.bringToFront();
							}else{
								// The recommendations page forces the toolbar and bottom bar
								// visible and hides the caption. isClickHide is not cleared, so
								// the next image page hides them again if it was set.
								toolBarTv.setText("推荐图集");
								toolBarTv.setVisibility(View.VISIBLE);
								bottomBar.setVisibility(View.VISIBLE);
								conentLayout.setVisibility(View.INVISIBLE);
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
					});
					// A zero delay runs animationRunnable on a later pass of the main message
					// loop, after the adapter is set. This hides the loading overlay only on a
					// full load.
					animationHandler.postDelayed(animationRunnable, 0);
				}

			}
		}

		@Override
		public void failure(RetrofitError error) {
			// Unlike a false result, a network failure shows a toast and the failure layout but
			// not the time-out layout.
			String message = RetrofitErrorHelp
					.getRetrofitErrorMessage(error);
			Toast.makeText(AlbumActivity.this, message,
					Toast.LENGTH_SHORT).show();
			animotionLayout.setBackgroundColor(Color.parseColor("#f3f3f4"));
			failLayout.setVisibility(View.VISIBLE);
			animotionIv.setVisibility(View.GONE);
		}
	};

	/**
	 * Stops the loading animation and removes the overlay so the pager shows through.
	 */
	private Runnable animationRunnable = new Runnable() {
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Adds nothing to Handler. Being static, it keeps no reference to the activity, and it is
	 * created with the activity, so it posts to the main thread.
	 */
	private static class AnimationHandler extends Handler {
	}

	private AnimationHandler animationHandler = new AnimationHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		setSwipeEnabled(true);
		
		// The instance created here is used by qqShare and qqZoneShare.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				this.getApplicationContext());
		Intent intent = getIntent();
		// The extra must be an ArrayList of album entries, or this cast throws.
		albumList = (ArrayList<InformationResult.AlbumList>) intent
				.getSerializableExtra("albumList");
		informationId = intent.getIntExtra("id", -1);
		mInformationService = ApiServices.getsInformationService();
		mFavoriteService = ApiServices.getsFavoriteService();
		mMyApplication = MyApplication.getInstance();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();
		initView();
		// Result code 10 is what the launching activity receives when this one finishes.
		setResult(10);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Re-reads every input because the reused activity is showing a different album.
		mTencent = Tencent.createInstance("YOUR_OTHER_QQ_APP_ID",
				this.getApplicationContext());
		albumList = (ArrayList<InformationResult.AlbumList>) intent
				.getSerializableExtra("albumList");
		informationId = intent.getIntExtra("id", -1);
		mInformationService = ApiServices.getsInformationService();
		mFavoriteService = ApiServices.getsFavoriteService();
		mMyApplication = MyApplication.getInstance();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();
		super.onNewIntent(intent);
		this.setCanSwipeRight(true);
		// Clearing the adapter makes the next successful fetch take the full-build branch even
		// when isLogin is true, so the new album replaces the old pages.
		pageAdapter = null;
		initView();
		isNewIntent=true;
	}

	private void initView() {
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// The overlay is black with the animation running until the fetch succeeds or fails.
		animotionLayout.setVisibility(View.VISIBLE);
		animotionLayout.setBackgroundColor(Color.BLACK);
		animotionIv.setVisibility(View.VISIBLE);
		// The loading image's drawable must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();
		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
		reloadIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reload restores the loading look and fetches again through the same callback.
				animotionLayout.setBackgroundColor(Color.BLACK);
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initNewsData();
			}
		});
		outTimeLayout = (RelativeLayout) findViewById(R.id.outTimeLayout);
		findViewById(R.id.activity_album_backIv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.activity_album_shareIv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPupWindow();
					}
				});
		toolBarTv = (TextView) findViewById(R.id.activity_album_toolBarTv);
		// The counter starts at "1/N" before the pager exists, matching page 0.
		toolBarTv.setText("1/" + albumList.size());
		viewPager = (ViewPager) findViewById(R.id.activity_album_viewPager);
		starIv = (ImageView) findViewById(R.id.activity_album_starIv);
		commentTv = (TextView) findViewById(R.id.activity_album_commentTv);
		commentTv.setText("");
		ImageView commentIv = (ImageView) findViewById(R.id.activity_album_commentIv);
		commentIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AlbumActivity.this,
						CommentDetailsActivity.class);
				intent.putExtra("id", informationId);
				startActivity(intent);	
				overridePendingTransition(R.anim.slide_in_right, 0);
				// Setting the flag makes onResume refetch, so the comment count updates on return.
				isLogin=true;
				MobclickAgent.onEvent(AlbumActivity.this, "B3"); 
				}
		});
		initNewsData();
		titleTv = (TextView) findViewById(R.id.activity_album_title);
		contentTv = (TextView) findViewById(R.id.activity_album_content);
		conentLayout = (RelativeLayout) findViewById(R.id.activity_album_contentlayout);
		bottomBar=(LinearLayout) findViewById(R.id.activity_album_bottomBar);
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// After a trip to login or comments, the user is re-read so the refetch uses the new token
		// if the user logged in.
		if(isLogin){
			user = mUserServiceImpl.getCurrentUser();
			initNewsData();
		}
		MobclickAgent.onResume(this);
		// Every resume, including the first, saves this article id to the local database.
		InformationDb informationDb = new InformationDb();
		informationDb.setInformation_id(informationId + "");
		InformationDao.getInstance(this)
				.saveInformationDb(informationDb);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initNewsData() {
		// An anonymous request is used when no user is logged in; otherwise the token is sent.
		// Both results arrive in informationCallBack.
		if (user == null) {
			mInformationService.getNews(informationId,
					informationCallBack);
		} else {
			mInformationService.getNewsHaveToken(informationId,
					user.getToken(), informationCallBack);
		}
	}

	private void setData() {
			// A favoritestatus of 1 shows the green star; any other value shows the black one.
			if(newsDetailsData.favoritestatus==1){
				starIv.setImageResource(R.drawable.icon_star_green);
			}else{
				starIv.setImageResource(R.drawable.icon_star_black);
			}
			
			// The star's click listener is replaced on every setData call, so it always uses the
			// current user and id.
			starIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				// Without a user the star opens login. isLogin makes the return trip refetch with
				// the new token.
				if (user == null) {
					isLogin=true;
					Intent intent = new Intent(AlbumActivity.this, LoginActivity.class);
					startActivity(intent);
				}else{
					mFavoriteService.addFavorite(user.getToken(), informationId, 
							new FavoriteCallBack<FavoriteResult>(null){
						@Override
						public void success(FavoriteResult data, Response response) {
							if (!data.isResult()) {
									Toast.makeText(AlbumActivity.this, data.getMessage(),
											Toast.LENGTH_SHORT).show();
									// The server's message text is compared to the re-login prompt
									// to decide whether to send the user to login.
									if(data.getMessage().equals("请重新登录")){
										isLogin=true;
										Intent intent = new Intent(AlbumActivity.this, LoginActivity.class);
										startActivity(intent);
									}
							} else {
								// The response data is a numeric string: "1" means the article is
								// now a favorite, giving a green star and an analytics event. Any
								// other number gives the black star.
								if(Integer.parseInt(data.getData())==1){
									starIv.setImageResource(R.drawable.icon_star_green);
									MobclickAgent.onEvent(AlbumActivity.this, "B2"); 
								}else{
									starIv.setImageResource(R.drawable.icon_star_black);
								}
								Toast.makeText(AlbumActivity.this, data.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}

					@Override
					public void failure(RetrofitError error) {
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(AlbumActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}	
				});
					
				}
			}
			});
			
			// A count of 0 leaves the comment text as set before, which is empty after initView.
			if(newsDetailsData.count>0){
				commentTv.setVisibility(View.VISIBLE);
				commentTv.setText(newsDetailsData.count + "");
			}
			
			HashMap<String, String> map = new HashMap<String, String>();
			// The article title is sent as the event value under the same key as the event name.
			if(isNewIntent){
				map.put("B1", newsDetailsData.news.title);
				MobclickAgent.onEvent(this, "B1",map);
			}else{
				map.put("A2", newsDetailsData.news.title);
				MobclickAgent.onEvent(this, "A2",map);
			}
	}
	

	/**
	 * The five listeners are passed in this order: WeChat, Moments, Weibo, QZone, QQ. Every share
	 * reads newsDetailsData, so nothing shows before it has loaded.
	 */
	private void showPupWindow(){
		if(newsDetailsData==null){
			return;
		}
		// The five click listeners are handed to the popup, which is anchored to the bottom of the
		// pager.
		CustomPupoWindow pupoWindow = new CustomPupoWindow(
				AlbumActivity.this, 	 
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						weixingShare();//微信
					}
				},
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						pengyouquanShare();//朋友圈
					}
				},
                new View.OnClickListener() {

                    @Override

                    public void onClick(View arg0) {
                    	weiboShare();
                    }
                },
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						qqZoneShare();//QQZone
					}
				},
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						//QQ好友
						qqShare();
					}
				});
		pupoWindow.showAtLocation((View) this
				.findViewById(R.id.activity_album_viewPager), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Receives the outcome of QQ friend shares started by qqShare.
	 */
	private BaseUIListener baseUIListener = new BaseUIListener(this);
	
	private void qqShare() {
		// 声明分享的内容
		Bundle params = new Bundle();
		// The default QQ share type carries a title, a summary, a target link, an image and an app
		// name.
		params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString("title", newsDetailsData.news.title);
		String remarkContent = albumList.get(0).remark;
		// Falls back to a fixed slogan when the first image has a null or empty remark;
		// qqZoneShare and pengyouquanShare pass the remark unchanged.
		if(remarkContent==null||remarkContent.equals("")){
			remarkContent="1872发现更多精彩";
		}
		params.putString("summary",remarkContent);
		// The target link is built from informationId; the image path comes from the first album
		// entry's thumbnail.
		String contentUrl = "http://share.example/news/topnewsdetail/"
				+ informationId;
		params.putString("targetUrl", contentUrl);
		String imageUrlAddr = "http://share.example/gqtjava/"
				+ albumList.get(0).pic_url_thumb;
		params.putString("imageUrl",imageUrlAddr);
		params.putString("appName", "1872高球通");
		mTencent.shareToQQ(this, params, baseUIListener);// 分享到QQ

		// The analytics event is recorded right after the share is launched, whatever its outcome.
		YMCommitShareEvent(newsDetailsData.news.title);

	}
	
	/**
	 * Also passed to the QQ SDK from onActivityResult, so QZone outcomes show these toasts.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
	    @Override
	    public void onCancel() {
	        Toast.makeText(AlbumActivity.this, "您取消了QQ空间的分享 ",
	                Toast.LENGTH_LONG).show();
	    }
	    @Override
	    public void onError(UiError e) {
	        Toast.makeText(AlbumActivity.this, "分享失败，请稍后再试 ",
	                Toast.LENGTH_LONG).show();
	    }
	    @Override
	    public void onComplete(Object response) {
	        Toast.makeText(AlbumActivity.this, "分享成功!",
	                Toast.LENGTH_LONG).show();
	    }
	};
	
	private void qqZoneShare() {
		// The QZone image-text type takes a list of image links; only the first album image is
		// sent.
		ArrayList<String> imgUrl = new ArrayList<String>(); 
		String imageUrlAddr = "http://share.example/gqtjava/"
				+ albumList.get(0).pic_url_thumb;
		imgUrl.add(imageUrlAddr);
		Bundle params = new Bundle();
		params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
		params.putString("title", newsDetailsData.news.title);
		params.putString("summary", albumList.get(0).remark);
		String targetUrl = "http://share.example/news/topnewsdetail/"
				+ informationId;
		params.putString("targetUrl",targetUrl);
		params.putStringArrayList("imageUrl",
				imgUrl);
		params.putString("appName", "1872高球通");
		mTencent.shareToQzone(this, params, qZoneShareListener);// 分享到QQ空间

		YMCommitShareEvent(newsDetailsData.news.title);

	}
	
	private Tencent mTencent;
	/**
	 * Shares a web card with a title, a thumbnail and a description, using the same slogan
	 * fallback as qqShare.
	 */
	private void weixingShare(){
		UMImage image = new UMImage(AlbumActivity.this, "http://share.example/gqtjava/"
				+ albumList.get(0).pic_url_thumb);//网络图片
		UMWeb web = new UMWeb("http://share.example/news/topnewsdetail/"
				+ informationId);
		web.setTitle(newsDetailsData.news.title);//标题
		web.setThumb(image);  //缩略图
		String remarkContent = albumList.get(0).remark;
		if(remarkContent==null||remarkContent.equals("")){
			remarkContent="1872发现更多精彩";
		}
		web.setDescription(remarkContent);//描述
		new ShareAction(AlbumActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(umShareListener)
				.withMedia(web)
		.share();

		//友盟社交事件标识
		YMCommitShareEvent(newsDetailsData.news.title);


	}
	
	private void pengyouquanShare(){
		UMImage image = new UMImage(AlbumActivity.this, "http://share.example/gqtjava/"
				+ albumList.get(0).pic_url_thumb);//网络图片
		UMWeb web = new UMWeb("http://share.example/news/topnewsdetail/"
				+ informationId);
		web.setTitle(newsDetailsData.news.title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(albumList.get(0).remark);//描述
		// The same card goes to Moments, except that the remark is used as the description without
		// the fallback.
		new ShareAction(AlbumActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(umShareListener)
				.withMedia(web)
		.share();

		//友盟社交事件标识
		YMCommitShareEvent(newsDetailsData.news.title);

	}
	
	private void weiboShare(){
		UMImage image = new UMImage(AlbumActivity.this, "http://share.example/gqtjava/"
				+ albumList.get(0).pic_url_thumb);//网络图片
		String shareContent = "http://share.example/news/topnewsdetail/"
				+ informationId;
		// The post text is the tag, the title and the article link joined with no spaces, with the
		// first image attached.
		new ShareAction(AlbumActivity.this).withText("#1872高球通#"+newsDetailsData.news.title+shareContent)
				.withMedia(image)
		.setPlatform(SHARE_MEDIA.SINA)
		.setCallback(umShareListener)
		.share();

		YMCommitShareEvent(newsDetailsData.news.title);

	}

	/* UMShareListener */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);
			Toast.makeText(AlbumActivity.this,  " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(AlbumActivity.this,  " 分享失败啦", Toast.LENGTH_SHORT).show();
			if(t!=null){
				Log.d("throw","throw:"+t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(AlbumActivity.this,  " 分享取消了", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * 提交分享事件统计
	 */
	private void YMCommitShareEvent(String title) {
		// The share event uses "E1" both as the event name and as the key for the title.
		HashMap<String, String> shareMap = new HashMap<String, String>();
		shareMap.put("E1", title);
		MobclickAgent.onEvent(AlbumActivity.this, "E1", shareMap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share SDK. QZone request codes also go to the QQ SDK with the
		// QZone listener.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
		if(requestCode == Constants.REQUEST_QZONE_SHARE){
			Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
		}
		Log.d("result","onActivityResult");
	}

	/**
	 * True after a tap hid the overlays; the page listener reads it to keep them hidden while
	 * paging.
	 */
	private boolean isClickHide=false;
	private AlbumAdapter.OnImgClickListener onImgClickListener = new AlbumAdapter.OnImgClickListener(){

		@Override
		public void onImgClick() {
			// The toggle follows the caption layout's visibility. On the recommendations page that
			// layout is already invisible, so a tap there takes the show branch.
			if(conentLayout.getVisibility()==View.VISIBLE){
				conentLayout.setVisibility(View.INVISIBLE);
				toolBarTv.setVisibility(View.INVISIBLE);
				bottomBar.setVisibility(View.INVISIBLE);
				isClickHide=true;
			}else{
				conentLayout.setVisibility(View.VISIBLE);
				toolBarTv.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
				isClickHide=false;
			}

		}
		
	};
}
