/*
 * Shows one video news item and the content around it: a Vitamio player, an HTML body in a
 * WebView, recommendations, comments, keyword tags, a favourite star, a banner ad and share
 * actions. The item id comes from the launching Intent. initNewsData requests the details, and
 * informationCallBack either shows the failure views or hands the result to setData, which fills
 * every view and stores newsDetailsData for the share and play handlers. Playback starts only from
 * the play button, and the buffering callbacks in onInfo decide when to start, pause or seek. The
 * position saved in onPause (mPosition) and the counter addCount link pausing, resuming and those
 * callbacks.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import video.DensityUtil;

/**
 * Acts as its own click listener, swipe-left listener and Vitamio info and buffering listener, so
 * onClick, onLeft, onInfo and onBufferingUpdate all receive events from views wired in initView.
 */
public class VideoVitamioActivity extends SwipeActivity implements OnClickListener, SwipeActivity.OnLeftListener, OnInfoListener, OnBufferingUpdateListener {

    private RelativeLayout webViewLayout;
    private FrameLayout vpHeadLayout;
    private ImageView play_bg;
    private RelativeLayout animotionLayout;
    private ImageView animotionIv;
    private AnimationDrawable animationDrawable;
    private LinearLayout failLayout;
    private ImageView reloadIv;
    private RelativeLayout outTimeLayout;

    /**
     * Read from the "id" extra in onCreate and onNewIntent; it is -1 when the extra is absent, and
     * that value is still sent to the service.
     */
    private int informationId;
    private InformationService mInformationService;
    private FavoriteService mFavoriteService;
    /**
     * Stays null until the first successful load. The share buttons check it, and the play button
     * listener is attached only inside setData, after it has been set.
     */
    private NewsDetailsResult.NewsDetails newsDetailsData;

    private MediaController mMediaController;
    private VideoView mSuperVideoPlayer;
    private ImageView mPlayBtnView;
    private ScrollView scrollView;
    private LinearLayout bottomBar;
    private RelativeLayout detailsRl;
    private ListView recommendListView;
    private ListView commentListView;
    private WebView mWebView;
    private NewsDetailsRecommendAdapter recommendAdapter;
    private TextView titleTv;
    private TextView infoTv;
    private ImageView newsIcon;
    private ImageView starIv;
    private ProgressBar pb;
    private TextView commentTv;
    private TextView commentBottomTv;
    private LinearLayout commentLayout;

    private FlowLayout flowLayout;

    private MyApplication mMyApplication;
    private UserServiceImpl mUserServiceImpl;
    private User user;

    /**
     * Replaced wholesale on each banner response; only its first entry is shown and made
     * clickable.
     */
    private List<ViewPagerPic> ads = new ArrayList<>();
    private AdsService adsService;
    private ImageView adsIv;

    /**
     * Both flags start false. mark_more is set true when a network callback arrives, and the
     * dialog and toast steps inside the callbacks run only when mark_less is true.
     */
    private boolean mark_less = false;
    private boolean mark_more = false;

    /**
     * Constructed with no arguments during field initialisation, so it posts to the looper of the
     * thread that builds the activity, which is the main thread, and its runnables may touch
     * views.
     */
    private static class AnimationHandler extends Handler {
	}

    /**
     * Shared by every details request (first load, reload button, new intent, resume after login),
     * so each reply goes through the same view updates.
     */
    private InformationCallBack informationCallBack = new InformationCallBack<NewsDetailsResult>(null) {

        @Override
        public void success(NewsDetailsResult data, Response response) {
            mark_more = true;
            if (mark_less) {
                DialogUtils.hideProgressDialog();
            }
            // A reply that arrives but reports failure shows both the failure layout and
            // outTimeLayout and leaves the loading animation layout visible.
            if (!data.isResult()) {
                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);
                outTimeLayout.setVisibility(View.VISIBLE);
            } else {
                if (mark_less) {
                    Toast.makeText(VideoVitamioActivity.this, "数据加载成功！", Toast.LENGTH_SHORT).show();
                }
                newsDetailsData = data.getData();
                setData();
                // A zero delay still queues the runnable behind the current message, so the
                // loading overlay is hidden only after setData's view changes have been handled.
                animationHandler.postDelayed(animationRunnable, 0);
            }
        }

        @Override
        public void failure(RetrofitError error) {

            // On a transport error the loading icon is hidden and the failure layout shown; the
            // reload button in initView reverses this and retries.
            DialogUtils.hideProgressDialog();
            mark_more = true;
            if (mark_less) {
                DialogUtils.hideProgressDialog();
            }

            String message=RetrofitErrorHelp.getRetrofitErrorMessage(error);
            Toast.makeText(VideoVitamioActivity.this, message, Toast.LENGTH_SHORT).show();
            failLayout.setVisibility(View.VISIBLE);
            animotionIv.setVisibility(View.GONE);
        }
    };

    /**
     * Ends the loading overlay; posted only after a successful load, so on failure the overlay
     * layout stays visible under the failure views.
     */
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            animationDrawable.stop();
            animotionLayout.setVisibility(View.GONE);
        }
    };

    private AnimationHandler animationHandler = new AnimationHandler();
    private List<InformationResult.Information> informationList = new ArrayList<InformationResult.Information>();
    private List<NewsDetailsResult.Comment> commentList = new ArrayList<NewsDetailsResult.Comment>();
    /**
     * Tracks which layout the fullscreen toggle and the back key last applied; the play-button
     * controller callback and onKeyDown both read and flip it.
     */
    private boolean isPortrait=true;

    /**
     * Receives the result of the plain QQ share; the QQ-space share uses qZoneShareListener
     * instead.
     */
    private BaseUIListener baseUIListener=new BaseUIListener(this);
    private Tencent mTencent;

    /**
     * Passed both to shareToQzone and to Tencent.onActivityResultData, so the toast for a QQ-space
     * share comes from the activity result path.
     */
    IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(VideoVitamioActivity.this, "您取消了QQ空间的分享 ",
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(VideoVitamioActivity.this, "分享失败，请稍后再试 ",
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(VideoVitamioActivity.this, "分享成功!",
                    Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Handles replies for the three Umeng share targets; onActivityResult forwards results to
     * UMShareAPI so these callbacks can fire.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            Toast.makeText(VideoVitamioActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VideoVitamioActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoVitamioActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    /**
     * Prepended to the article body so text uses a fixed size and background, and images scale to
     * the WebView width with their aspect ratio kept.
     */
    private String CSS_STYLE="<style type=\"text/css\">body{font-size:16px;background-color:#f3f3f4;}img{max-width:100%;height:auto;border:none;interpolation-mode: bicubic;-ms-interpolation-mode:bicubic;vertical-align:middle;}</style>";
    /**
     * Set when the user leaves for a screen that may change the login state (comments, or login
     * from the star). onResume then reloads the user and the details. This class never clears it,
     * so every later resume reloads as well.
     */
    private boolean isLogin=false;
    /**
     * Playback position in milliseconds saved by onPause; a value above zero makes onInfo seek
     * back to it once buffering ends, then it returns to 0.
     */
    private long mPosition=0;
    /**
     * Counts the seeks made after a resume: onInfo seeks once with it at 0, sets it to 1, and on
     * the next buffering end seeks again and resets both it and mPosition.
     */
    private int addCount=0;
    private long exitTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the Vitamio native libraries are not ready, LibsChecker returns false and onCreate
        // stops before any layout is set, so nothing below runs.
        Vitamio.isInitialized(this);
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        View view=getLayoutInflater().inflate(R.layout.activity_video_vitamio_details, null);
        setContentView(view);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        setSwipeAnyWhere(true);
        setOnLeftListener(this);
        // -1 marks a missing id.
        informationId=getIntent().getIntExtra("id",-1);
        mInformationService= ApiServices.getsInformationService();
        mFavoriteService=ApiServices.getsFavoriteService();
        mMyApplication=MyApplication.getInstance();
        mUserServiceImpl=UserServiceImpl.getInstance(this);
        user=mUserServiceImpl.getCurrentUser();
        // initView must run first: the MediaController below needs vpHeadLayout, and the callbacks
        // of initNewsData and initBanner write into the views it looks up.
        initView();
        mMediaController = new MediaController(VideoVitamioActivity.this,true,vpHeadLayout);
        initNewsData();
        initBanner();
        // Gives the caller result code 10 whenever this screen finishes, unless something later
        // sets another code.
        this.setResult(10);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Read before super.onNewIntent, so the id is updated before any other step uses it.
        informationId = intent.getIntExtra("id", -1);
        super.onNewIntent(intent);
        // The position onPause saved belongs to the previous item; the new one plays from its start.
        mPosition = 0;
        // Looks the views up again and restarts the loading animation. It also creates new
        // adapters over the same list objects, so the old contents stay until setData replaces
        // them.
        initView();
        if (webViewLayout != null && webViewLayout.getChildCount() > 0) {
            // Drop the previous item's WebView, if one loaded, so it does not show while the new
            // request runs. A fresh WebView is added when the new data arrives.
            webViewLayout.removeViewAt(0);
        }
        initNewsData();
        initBanner();
        // Posted so the scroll runs after the next layout pass; scrolling right away could use the
        // old content height.
        final ScrollView scroll = ((ScrollView) findViewById(R.id.refresh_view));
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // Toggling visibility forces the current WebView through a fresh layout pass; there is none
        // before a first load succeeds.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner() {

        // Asks the ad service for banner data with fixed arguments. Errors and result=false
        // replies are shown as toasts through the MainActivity instance rather than this activity.
        adsService = ApiServices.getsAdsService();
        adsService.ads(14, 2, new AdsCallBack<AdsResult>(null) {
            @Override
            public void success(AdsResult data, Response response) {
                if (!data.isResult()) {
                    Toast.makeText(MainActivity.getInstance(), data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    final List<ViewPagerPic> viewPagerPics = data.getData();
                    // A null or empty list keeps whatever ad image and click handler were set
                    // before.
                    if (viewPagerPics != null && viewPagerPics.size() > 0) {
                        ads.clear();
                        ads.addAll(viewPagerPics);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage("http://media.example/gqtjava/" + viewPagerPics.get(0).getCover(), adsIv, MyApplication.getOptions(), ImageTools.getAnimateFirstDisplayListener());
                        // Taken from the list just filled, so it is the same entry as
                        // viewPagerPics.get(0) whose cover was loaded above.
                        final ViewPagerPic vPic = ads.get(0);
                        adsIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null genre or genre 1 is treated as a web link; 2 opens a
                                // topic, 3 opens an item screen chosen by information type, 4
                                // opens a booking screen, and any other genre does nothing.
                                if (vPic.getGenre() != null && vPic.getGenre() != 1) {
                                    switch (vPic.getGenre()) {
                                        case 2:
                                            Intent intent2 = new Intent(VideoVitamioActivity.this, TopicsActivity.class);
                                            intent2.putExtra("id", vPic.getImageurl());
                                            startActivity(intent2);
                                            break;
                                        case 3:
                                            Intent intent1 = null;
                                            switch (vPic.getInformationType()) {
                                                case 1:
                                                    intent1 = new Intent(VideoVitamioActivity.this, NewsDetailsActivity.class);
                                                    // For genre 3 the imageurl field carries the numeric
                                                    // item id; Integer.parseInt throws
                                                    // NumberFormatException if it is not a plain
                                                    // integer.
                                                    intent1.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    break;
                                                case 4:
                                                    intent1 = new Intent(VideoVitamioActivity.this, VideoVitamioActivity.class);
                                                    intent1.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    break;
                                                case 6:
                                                    intent1 = new Intent(VideoVitamioActivity.this, AlbumActivity.class);
                                                    intent1.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    intent1.putExtra("albumList", (Serializable) vPic.getAlbumList());
                                                    break;
                                            }
                                            if (intent1 != null) {
                                                startActivity(intent1);
                                            }
                                            // Information types other than 1, 4 and 6 leave
                                            // intent1 null, so the click does nothing.
                                            break;
                                        case 4:
                                            Intent intent = new Intent(VideoVitamioActivity.this, BookingCourtActivity.class);
                                            intent.putExtra("id", vPic.getImageurl());
                                            startActivity(intent);
                                            break;
                                    }
                                } else {
                                    // Here imageurl is opened as a page in AdvActivity; an empty
                                    // value does nothing. A blank name falls back to a fixed
                                    // title.
                                    String imageurl = vPic.getImageurl();
                                    if (!TextUtils.isEmpty(imageurl)) {
                                        Intent intent = new Intent(VideoVitamioActivity.this, AdvActivity.class);
                                        intent.putExtra("url", vPic.getImageurl());
                                        intent.putExtra("name", TextUtils.isEmpty(vPic.getName()) ? "相关网页" : vPic.getName());
                                        startActivity(intent);
                                        //添加友盟统计
                                        MobclickAgent.onEvent(VideoVitamioActivity.this, "C5");
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(MainActivity.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the same details with or without the user's token; the token version lets the reply
     * carry the user's favourite status.
     */
    private void initNewsData() {
        if (user==null) {
            mInformationService.getNews(informationId, informationCallBack);
        } else {
            mInformationService.getNewsHaveToken(informationId, user.getToken(), informationCallBack);
        }
    }

    private void initView() {
        webViewLayout=(RelativeLayout) findViewById(R.id.scrollview_video_details_webviewLayout);
        vpHeadLayout=(FrameLayout)findViewById(R.id.scrollview_video_details_vpHead);
        play_bg=(ImageView)findViewById(R.id.play_bg);
        // Resets the cover over the player so a reused screen starts in its not-playing state.
        play_bg.setVisibility(View.VISIBLE);

        animotionLayout=(RelativeLayout) findViewById(R.id.layout_loadingLayout);
        animotionIv=(ImageView) findViewById(R.id.layout_loadingIv);
        animotionLayout.setVisibility(View.VISIBLE);
        animotionIv.setVisibility(View.VISIBLE);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable=(AnimationDrawable) animotionIv.getDrawable();
        animationDrawable.start();

        failLayout=(LinearLayout)findViewById(R.id.layout_fail);
        reloadIv=(ImageView)findViewById(R.id.layout_reloadIv);
        // Retry path after a failure: the failure views are hidden, the spinner restarts and the
        // same request is sent again.
        reloadIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failLayout.setVisibility(View.GONE);
                animotionIv.setVisibility(View.VISIBLE);
                animationDrawable.start();
                initNewsData();
            }
        });
        outTimeLayout=(RelativeLayout)findViewById(R.id.outTimeLayout);
        mSuperVideoPlayer=(VideoView)findViewById(R.id.scrollview_video_details_superVideoPlayer);
        // Buffering events reach onInfo, which starts, pauses and seeks the player.
        mSuperVideoPlayer.setOnInfoListener(this);
        mSuperVideoPlayer.setOnBufferingUpdateListener(this);
        mPlayBtnView=(ImageView)findViewById(R.id.play_btn);
        mPlayBtnView.setImageResource(R.drawable.default_01);
        scrollView=(ScrollView) findViewById(R.id.refresh_view);
        bottomBar=(LinearLayout) findViewById(R.id.activity_video_details_bottomBar);
        detailsRl=(RelativeLayout) findViewById(R.id.scrollview_video_details_Rl);
        recommendListView=(ListView) findViewById(R.id.scrollview_video_details_listView_recommend);
        commentListView=(ListView) findViewById(R.id.scrollview_video_details_listView_commend);
        // The adapters hold informationList and commentList themselves, which is why setData
        // clears and refills those lists instead of assigning new ones.
        recommendAdapter=new NewsDetailsRecommendAdapter(this, informationList);
        recommendListView.setAdapter(recommendAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types 1, 2 and 3 all open the article screen, 4 opens this video screen again, 5
                // opens a topic by subject_id, and any other type is ignored.
                switch (informationList.get(position).type_id) {
                    case 1:
                        Intent intent2=new Intent(VideoVitamioActivity.this,NewsDetailsActivity.class);
                        intent2.putExtra("id",informationList.get(position).id);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3=new Intent(VideoVitamioActivity.this,NewsDetailsActivity.class);
                        intent3.putExtra("id",informationList.get(position).id);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent1=new Intent(VideoVitamioActivity.this,NewsDetailsActivity.class);
                        intent1.putExtra("id",informationList.get(position).id);
                        startActivity(intent1);
                        break;
                    case 4:
                        Intent intent4=new Intent(VideoVitamioActivity.this,VideoVitamioActivity.class);
                        intent4.putExtra("id",informationList.get(position).id);
                        startActivity(intent4);
                        break;
                    case 5:
                        Intent intent5=new Intent(VideoVitamioActivity.this,TopicsActivity.class);
                        intent5.putExtra("id",informationList.get(position).subject_id);
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            }
        });
        commentAdapter=new CommentAdapter(this, commentList);
        commentListView.setAdapter(commentAdapter);
        ImageView commentIv=(ImageView)findViewById(R.id.activity_video_details_commentIv);
        commentIv.setOnClickListener(this);
        titleTv=(TextView) findViewById(R.id.scrollview_video_details_titleTv);
        infoTv=(TextView) findViewById(R.id.scrollview_video_details_infoTv);
        newsIcon=(ImageView) findViewById(R.id.icon_event);
        starIv=(ImageView) findViewById(R.id.activity_video_details_starIv);
        commentTv=(TextView) findViewById(R.id.activity_vidoe_details_commentTv);
        commentTv.setText("");
        findViewById(R.id.activity_video_details_backIv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentBottomTv=(TextView) findViewById(R.id.scrollview_video_details_listView_commentLeftTv);
        commentBottomTv.setOnClickListener(this);
        adsIv= (ImageView) findViewById(R.id.scrollview_video_details_advertising);
        findViewById(R.id.scrollview_video_details_weixin).setOnClickListener(this);
        findViewById(R.id.scrollview_video_details_pengyouquan).setOnClickListener(this);
        findViewById(R.id.scrollview_video_details_weibo).setOnClickListener(this);
        findViewById(R.id.scrollview_video_details_qq).setOnClickListener(this);
        commentLayout=(LinearLayout) findViewById(R.id.scrollview_video_details_ll2);
        findViewById(R.id.activity_video_details_shareIv).setOnClickListener(this);
        pb=(ProgressBar)findViewById(R.id.probar);
        // Hidden until the play button is pressed; onInfo shows it while buffering and hides it
        // when buffering ends.
        pb.setVisibility(View.GONE);

        flowLayout= (FlowLayout) findViewById(R.id.scrollview_video_details_flowLayout);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for the views that initView and setData register with this activity.
        switch (view.getId()) {
            case R.id.activity_video_details_commentIv:
                Intent intent= new Intent(VideoVitamioActivity.this,CommentDetailsActivity.class);
                intent.putExtra("id", informationId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, 0);
                // Marks that the user left for comments, so onResume refreshes the user and the
                // details, including the comment count.
                isLogin=true;
                //添加友盟统计
                MobclickAgent.onEvent(VideoVitamioActivity.this, "C4");
                break;
            case R.id.activity_video_details_shareIv:
                // Sharing needs loaded details; taps made before the first load completes are
                // ignored.
                if (newsDetailsData == null) {
                    break;
                }
                CustomPupoWindow pupoWindow = new CustomPupoWindow(this, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weixingShare();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pengyouquanShare();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        weiboShare();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qqZoneShare();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qqShare();
                    }
                });
                // Shows a share chooser at the bottom of the scroll view; each of its five buttons
                // calls the matching share method.
                pupoWindow.showAtLocation((View) findViewById(R.id.refresh_view), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.play_btn:
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                // Only a null URL is rejected; the player view has already been made visible by
                // this point.
                if(newsDetailsData.news.videourl==null){
                    Toast.makeText(VideoVitamioActivity.this,"视频地址不正确",Toast.LENGTH_LONG).show();
                    return;
                }
                Uri uri = Uri.parse(newsDetailsData.news.videourl);
                mSuperVideoPlayer.setVideoURI(uri);
                // The controller reports type 0 for its fullscreen button; the handler switches
                // between a landscape full-screen layout and the normal portrait layout.
                mMediaController.setOnControllerClick(new MediaController.OnControllerClick(){
                    @Override
                    public void OnClick(int type){
                        if(type==0){
                            if(isPortrait){
	                            // Built before the rotation, so the portrait screen's height
	                            // becomes the width and its width, less the status bar, the
	                            // height. For example, on a 1080x1920 portrait screen with a 72 px
	                            // status bar the player area becomes 1920x1008.
	                            RelativeLayout.LayoutParams fl_lp=new RelativeLayout.LayoutParams(getHeightPixel(VideoVitamioActivity.this),getWidthPixel(VideoVitamioActivity.this)-getStatusBarHeight(VideoVitamioActivity.this));
	                            detailsRl.setVisibility(View.GONE);
	                            bottomBar.setVisibility(View.GONE);
	                            vpHeadLayout.setLayoutParams(fl_lp);
	                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    						mSuperVideoPlayer.setVideoLayout(1, 0);
	    						isPortrait=false;
                            }else{
	                            // Back to full width and a fixed 200 dp height, the same size
	                            // onKeyDown restores.
	                            RelativeLayout.LayoutParams fl_lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(VideoVitamioActivity.this, 200));
	                            vpHeadLayout.setLayoutParams(fl_lp);
	                            detailsRl.setVisibility(View.VISIBLE);
	                            bottomBar.setVisibility(View.VISIBLE);
	                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    						mSuperVideoPlayer.setVideoLayout(1, 0);
	                        	isPortrait=true;
                            }
                        }
                    }
                });
                // The controller is attached but hidden at first; the player starts in onInfo once
                // buffering ends.
                mSuperVideoPlayer.setMediaController(mMediaController);
                mMediaController.setVisibility(View.GONE);
                mSuperVideoPlayer.requestFocus();
                // Resets the playback speed to normal each time a video is prepared.
                mSuperVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setPlaybackSpeed(1.0f);
                    }
                });
                // The cover is hidden and the spinner shown while the stream buffers.
                play_bg.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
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
            case R.id.scrollview_video_details_listView_commentLeftTv:
                Intent intent2=new Intent(this,CommentDetailsActivity.class);
                intent2.putExtra("id", informationId);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_in_right, 0);
                //添加友盟统计
                MobclickAgent.onEvent(VideoVitamioActivity.this, "C3");
                break;
            default:
                break;
        }
    }

    /**
     * Sends one Umeng "E1" event per share, with the article title as its value.
     */
    private void YMCommitShareEvent(String title) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("E1", title);
        MobclickAgent.onEvent(this, "E1", map);
    }

    /**
     * All share methods read newsDetailsData, so they need a completed load; onClick calls them
     * only once it is set. The link points at the web page for informationId.
     */
    private void weixingShare() {
        // The thumbnail is the item's small picture on the media server, and the link is the
        // item's web page keyed by informationId.
        UMImage image = new UMImage(this, "http://media.example/gqtjava/"+newsDetailsData.news.smallpicurl);
        UMWeb web = new UMWeb("http://media.example/news/topnewsdetail/" + informationId);
        web.setTitle(newsDetailsData.news.title);
        web.setThumb(image);
        web.setDescription(newsDetailsData.shortcontent);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
        YMCommitShareEvent(newsDetailsData.news.title);
    }

    private void pengyouquanShare() {
        UMImage image = new UMImage(this, "http://media.example/gqtjava/"+newsDetailsData.news.smallpicurl);
        UMWeb web = new UMWeb("http://media.example/news/topnewsdetail/" + informationId);
        web.setTitle(newsDetailsData.news.title);
        web.setThumb(image);
        web.setDescription(newsDetailsData.shortcontent);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
        YMCommitShareEvent(newsDetailsData.news.title);
    }

    private void weiboShare() {
        UMImage image = new UMImage(this, "http://media.example/gqtjava/"+newsDetailsData.news.smallpicurl);
        String shareUrl="http://media.example/news/topnewsdetail/"+informationId;
        // The text is a hashtag, the title and the link joined with no separator between the title
        // and the link.
        new ShareAction(this).withText("#1872高球通#"+newsDetailsData.news.title+shareUrl)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .share();
        YMCommitShareEvent(newsDetailsData.news.title);
    }
    
    /**
     * Sends a default-type QQ share with title, summary, link, image and app name; the result goes
     * to baseUIListener.
     */
    private void qqShare(){
        final Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", newsDetailsData.news.title);
        params.putString("summary", newsDetailsData.shortcontent);
        params.putString("targetUrl", "http://media.example/news/topnewsdetail/"+informationId);
        params.putString("imageUrl", "http://media.example/gqtjava/"+newsDetailsData.news.smallpicurl);
        params.putString("appName", "1872高球通");
        mTencent.shareToQQ(this,params,baseUIListener);
        YMCommitShareEvent(newsDetailsData.news.title);
    }

    /**
     * Sends an image-and-text share to QQ space; the image is passed as a one-element list under
     * "imageUrl".
     */
    private void qqZoneShare() {

        ArrayList<String> imgUrl=new ArrayList<>();
        imgUrl.add("http://media.example/gqtjava/" + newsDetailsData.news.smallpicurl);

        final Bundle params = new Bundle();
        params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString("title", newsDetailsData.news.title);
        params.putString("summary", newsDetailsData.shortcontent);
        params.putString("targetUrl", "http://media.example/news/topnewsdetail/" + informationId);
        params.putStringArrayList("imageUrl", imgUrl);
        params.putString("appName", "1872高球通");
        mTencent.shareToQzone(this, params, qZoneShareListener);
        YMCommitShareEvent(newsDetailsData.news.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the Umeng share SDK; only QQ-space share results also go to the
        // Tencent SDK with qZoneShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
        }

        Log.d("result", "onActivityResult");
    }

    @SuppressLint("NewApi")
    private void setData() {
        // Wraps the article HTML with the CSS block so the body uses the page style.
        String html = "<html><header>"+CSS_STYLE+"</header>"+newsDetailsData.news.content+"</body><html>";
        // A new WebView is built for every load and replaces the one before it at index 0.
        mWebView= new WebView(this);
        mWebView.setBackgroundColor(Color.parseColor("#f3f3f4"));
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // The API base URL is used as the base, so relative links and image paths in the content
        // resolve against that server.
        mWebView.loadDataWithBaseURL(ApiServices.getBaseUrl(),html,"text/html", "UTF-8",null);
        // Clearing first keeps exactly one WebView in the layout when setData runs again.
        webViewLayout.removeAllViews();
        webViewLayout.addView(mWebView, 0, new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)));
        titleTv.setText(newsDetailsData.news.title);
        String time="";
        // If addtime cannot be parsed, the stack trace is printed and time stays empty, so the
        // info line shows the author and source with nothing between them.
        try {
            long date = DateUtil.FormatToconvertTime(newsDetailsData.news.addtime);
            time = DateUtil.convertTimeToFormat(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        infoTv.setText(newsDetailsData.news.author+" "+time+" "+"来源:"+newsDetailsData.news.source);
        // Only types 1 to 4 set an icon; any other type keeps whatever the icon view already
        // showed.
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
        // Replaced in place because the adapters hold these list objects; notifyDataSetChanged
        // makes each list view redraw its rows.
        informationList.clear();
        informationList.addAll(newsDetailsData.recommend);
        recommendAdapter.notifyDataSetChanged();
        commentList.clear();
        commentList.addAll(newsDetailsData.comment);
        commentAdapter.notifyDataSetChanged();
        // favoritestatus 1 shows the filled star; any other value shows the empty one.
        if (newsDetailsData.favoritestatus==1) {
            starIv.setImageResource(R.drawable.icon_star_green);
        }else {
            starIv.setImageResource(R.drawable.icon_star_black);
        }
        starIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login and isLogin is set, so onResume
                // picks up the new user and reloads.
                if (user==null) {
                    isLogin=true;
                    Intent intent=new Intent(VideoVitamioActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    mFavoriteService.addFavorite(user.getToken(),informationId, new FavoriteCallBack<FavoriteResult>(null) {
                        @Override
                        public void success(FavoriteResult data, Response response) {
                            mark_more = true;
                            if (mark_less) {
                                DialogUtils.hideProgressDialog();
                            }
                            if (!data.isResult()) {
                                Toast.makeText(VideoVitamioActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                                // A reply carrying this exact message sends the user to log in
                                // again, after the message toast.
                                if (data.getMessage().equals("请重新登录")) {
                                    Intent intent = new Intent(VideoVitamioActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // The reply's data is the new favourite state as a string; "1"
                                // means favourited. Integer.parseInt throws if it is not a number.
                                if (Integer.parseInt(data.getData()) == 1) {
                                    starIv.setImageResource(R.drawable.icon_star_green);
                                    //添加友盟统计
                                    MobclickAgent.onEvent(VideoVitamioActivity.this, "C2");
                                } else {
                                    starIv.setImageResource(R.drawable.icon_star_black);
                                }
                                Toast.makeText(VideoVitamioActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                            DialogUtils.hideProgressDialog();
                            mark_more = true;
                            if (mark_less) {
                                DialogUtils.hideProgressDialog();
                            }
                            String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                            Toast.makeText(VideoVitamioActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // With no comments the bottom link and comment section are hidden; commentTv keeps its
        // visibility and its empty text from initView.
        if(newsDetailsData.count>0){
            commentBottomTv.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
            commentTv.setText(newsDetailsData.count+"");
        }else{
            commentBottomTv.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
        // Set even when hidden, so the text shows the new count as soon as the link is shown.
        commentBottomTv.setText("共"+newsDetailsData.count+"条评论");
        // The play button starts working only here, after a load has succeeded.
        mPlayBtnView.setOnClickListener(this);

        if (newsDetailsData.news.keyword!=null) {
            // Keywords are separated by single spaces. Repeated spaces give empty entries, so "a
            // b" yields "a", "", "b" and an empty tag between the two.
            String keywords[] = newsDetailsData.news.keyword.split(" ");
            flowLayout.removeAllViews();
            LayoutInflater layoutInflater=LayoutInflater.from(this);
            for (int i=0;i<keywords.length;i++) {

                final String k = keywords[i];
                TextView textView= (TextView) layoutInflater.inflate(R.layout.flowlayout_item,flowLayout,false);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(VideoVitamioActivity.this, SearchActivity.class);
                        intent.putExtra("typeId",newsDetailsData.news.type_id);
                        intent.putExtra("keyword",k);
                        intent.putExtra("news_id",newsDetailsData.news.id);
                        startActivity(intent);
                    }
                });
                textView.setText(k);
                flowLayout.addView(textView);
            }
            flowLayout.requestLayout();
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The play button image shows the item's picture, so it doubles as the video cover until
        // onInfo hides it.
        imageLoader.displayImage("http://media.example/gqtjava/" + newsDetailsData.news.picurl,
                mPlayBtnView, MyApplication.getOptions(), ImageTools.getAnimateFirstDisplayListener());

        //添加友盟统计
        HashMap<String, String> map=new HashMap<>();
        map.put("typeName",newsDetailsData.news.title);
        MobclickAgent.onEvent(VideoVitamioActivity.this, "C1", map);
    }

    private CommentAdapter commentAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a screen that may have changed the login state; the stored user is
        // read again first so the token matches.
        if (isLogin) {
            user=mUserServiceImpl.getCurrentUser();
            initNewsData();
        }
        MobclickAgent.onResume(this);
        //存储新闻浏览信息
        InformationDb informationDb=new InformationDb();
        informationDb.setInformation_id(informationId+"");
        InformationDao.getInstance(this).saveInformationDb(informationDb);
    }

    @Override
    protected void onPause() {
        // Saves where playback stopped and releases the stream; showing the play button again
        // means the user has to tap to restart, and onInfo then seeks back.
        mPosition=mSuperVideoPlayer.getCurrentPosition();
        mSuperVideoPlayer.stopPlayback();
        mPlayBtnView.setVisibility(View.VISIBLE);
        MobclickAgent.onPause(this);
        super.onPause();
    }

	/**
	 * A left swipe anywhere opens the comment screen, the same as the comment icon, but logs event
	 * "B3".
	 */
	@Override
	public void onLeft() {
		Intent intent2=new Intent(this,CommentDetailsActivity.class);
        intent2.putExtra("id", informationId);
        startActivity(intent2);
        overridePendingTransition(R.anim.slide_in_right, 0);
        //添加友盟统计
        MobclickAgent.onEvent(VideoVitamioActivity.this, "B3");
	}
	
	/**
	 * 获取屏幕高度
	 */
	public int getHeightPixel(Activity activity){
	       // Reads the current display metrics, so the value follows the screen's orientation at
	       // the time of the call.
	       DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	       activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
	       return localDisplayMetrics.heightPixels;
	} 
	
	/**
	 * 获取屏幕宽度
	 */
	public int getWidthPixel(Activity activity){
	       DisplayMetrics localDisplayMetrics = new DisplayMetrics();
	       activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
	       return localDisplayMetrics.widthPixels;
	}
	
	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight(Activity activity){
		// The top edge of the window's visible frame is taken as the status bar height; the result
		// depends on the window having been laid out.
		Rect frame = new Rect(); 
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
		int statusBarHeight = frame.top; 
		return statusBarHeight;
	}
	
	/**
	 * 获取titleBar高度
	 */
	public int getTitleHeight(Activity activity){
		// The content view's top offset, less the status bar height, is taken as the title bar
		// height.
		View v = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        int titleHeight = v.getTop() - getStatusBarHeight(activity);
        return titleHeight;
	}

	 /**
	  * Buffering progress is ignored; only the start and end events in onInfo change the UI.
	  */
	 @Override
     public void onBufferingUpdate(MediaPlayer mp, int percent) {
     }

	 @Override
	    public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Only buffering start and end are handled; every info code, handled or not, returns true.
		switch (what) {  
      	// Pausing while the stream refills keeps playback from stalling unseen, and the spinner
      	// shows the wait.
      	case MediaPlayer.MEDIA_INFO_BUFFERING_START:  
      		if (mSuperVideoPlayer.isPlaying()) {  
                   mSuperVideoPlayer.pause();
                   pb.setVisibility(View.VISIBLE);
              } 
      		break;
      	case MediaPlayer.MEDIA_INFO_BUFFERING_END:
      		// A saved position means this is a resume: playback stays paused until the delayed
      		// seek below moves to that position.
      		if(mPosition>0){
      			mSuperVideoPlayer.pause();
      		}else{
      			// The cover and play button are hidden only on a fresh start outside the seek
      			// sequence, when addCount is 0.
      			if(addCount==0){
	      			mPlayBtnView.setVisibility(View.GONE);
	      			play_bg.setVisibility(View.GONE);
      			}
      			mSuperVideoPlayer.start();
      		}
      		// The seek waits one second after buffering ends. For example, with mPosition 5000:
      		// the first end seeks to 5000, sets addCount to 1 and starts. The seek buffers again,
      		// and the next end seeks to 5000 again, then sets mPosition and addCount back to 0 so
      		// later buffering only starts playback.
      		new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mPosition>0){
						mSuperVideoPlayer.seekTo(mPosition);
		      			if(addCount==1){
		      				mPosition=0;
			      			addCount=0;
		      			}else{
		      				addCount=1;	
		      			}
		      			mSuperVideoPlayer.start();
					}
				}
			}, 1000);
      		pb.setVisibility(View.GONE);
      		break;
		}
	     // Reports every info event as handled.
	     return true;
	 }

	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
	     if(keyCode==KeyEvent.KEYCODE_BACK){
	    	 if(!isPortrait){
			     RelativeLayout.LayoutParams fl_lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(VideoVitamioActivity.this, 200));
			     // Called while isPortrait is still false, before the flag is flipped below.
			     mMediaController.setBack(isPortrait);
			     vpHeadLayout.setLayoutParams(fl_lp);
			     detailsRl.setVisibility(View.VISIBLE);
			     bottomBar.setVisibility(View.VISIBLE);
			     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			     isPortrait=true; 
	    	 }else{
	    		 // moveTaskToBack(false) moves the task only if this activity is the task's root;
	    		 // finish then closes this screen either way.
	    		 moveTaskToBack(false);
	    		 finish();
	    	 }
	     }else{
	    	result= super.onKeyDown(keyCode, event);
	     }
			return result;
	    }
}
