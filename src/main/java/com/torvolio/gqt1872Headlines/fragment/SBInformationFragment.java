/*
 * Shows a paged news feed in a pull-to-refresh scroll view, with an auto-playing banner of ads
 * above it. onCreateView wires the views, then initData requests mCurrentPage. Load-more raises
 * the page and sends the last non-ad row's addtime and sort as a cursor. Each batch is appended to
 * informationList, which the list adapter shares: rows with a subject_id become type 5 and rows of
 * type 8 or more are dropped. The first successful load, and every pull-down refresh, fetches the
 * ads and rebuilds the 119-page banner, which a Timer started in onResume and cancelled in onPause
 * advances every PLAY_INTERVAL milliseconds.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torvolio.gqt1872Headlines.pullable.LoadingHeader;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.AdsService;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SBInformationFragment extends BaseFragment {
    public final static String TAG = SBInformationFragment.class.getName();
    /**
     * Result code that onActivityResult waits for before it redraws the row the user opened; any
     * other code leaves the list alone.
     */
    public static final int result = 10;

    /**
     * newInstance returns this when it is non-null and a new fragment otherwise.
     */
    private static SBInformationFragment sInstance;
    /**
     * The same list object is handed to InformationAdapter, so every append, clear or removal here
     * reaches the screen after notifyDataSetChanged.
     */
    private List<InformationResult.Information> informationList = new ArrayList<>();
    private InformationService mInformationService;

    private MyListView mListView;
    private InformationAdapter mAdapter;
    private boolean first = false;
    /**
     * 1-based page number. Load-more raises it before the request, and an empty page or a failed
     * result steps it back down so the same page is asked for again.
     */
    private int mCurrentPage = 1;
    /**
     * Scratch index shared by getAddTime and getSort. The caller sets it to the last row, and
     * those methods move it down past ad rows.
     */
    private int position;
    /**
     * Total row count the server reports in the first row of a page. RefreshData compares the old
     * and new values to get hotSize.
     */
    private int totalRow = 0;

    private ViewPager mViewPager;
    private InformationPagerAdapter pagerAdapter;
    private RelativeLayout layout_viewpager;

    /**
     * True until the banner is first built. initData builds the banner only while this is set;
     * RefreshData rebuilds it regardless.
     */
    private boolean isInit = true;
    private List<InformationResult.Information> inforList;
    /**
     * List size after the previous batch was filtered. The cleanup loop in initData starts here,
     * so only new rows are retyped or removed. Example: 10 rows kept, page 2 adds 10, and the loop
     * runs i = 10..19.
     */
    private int lastTimeSize = 0;
    /**
     * Count of rows that appeared since the previous refresh, passed to the header after each
     * refresh.
     */
    private int hotSize = 0;
    private MyApplication mMyApplication;
    private PullableScrollView scrollView;
    private RelativeLayout bottomLayout;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadingHeader header;
    private AdsService adsService;
    private Handler mHandler = new Handler();

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private MyPagerAdapter mPagerAdater = null;
    /**
     * One inflated page view per banner slot. The pager adapter is built on this list, and
     * initViewPagerData clears and refills it.
     */
    private List<View> viewList = new ArrayList<>();
    private List<ViewPagerPic> viewPagerPics = new ArrayList<>();

    private RelativeLayout animotionLayout;
    private ImageView animotionIv;
    private AnimationDrawable animationDrawable;

    private LinearLayout failLayout;
    private ImageView reloadIv;

    /**
     * The timer thread sends messages here, so the page change runs on this handler's looper
     * rather than on the timer thread.
     */
    private BannerHandler mBannerHandler = new BannerHandler();
    /**
     * Cleared by any touch on the banner. The next timer tick then skips one advance and sets it
     * back, so a touch delays autoplay by one interval.
     */
    private boolean isRunnable = true;

    /**
     * Milliseconds, used as both the first delay and the period of the banner timer.
     */
    private static final int PLAY_INTERVAL = 5000;

    private Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInformationService = ApiServices.getsInformationService();
        mMyApplication = MyApplication.getInstance();
        first = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sb_information, container, false);
        // Views must exist before initData, because its callbacks write to the adapter, the list
        // and the layouts.
        initView(view);
        initData();
        return view;
    }

    public static SBInformationFragment newInstance() {
        // Nothing shown here assigns sInstance, so the result depends on that field alone.
        return sInstance == null ? new SBInformationFragment() : sInstance;
    }

    /**
     * Recurses backward from position past rows of type_id 7 and returns the addtime of the
     * nearest other row. Example: the last two rows are news at 8 and an ad at 9; position starts
     * at 9, steps to 8, and row 8's addtime is returned. position is left on that row.
     */
    private String getAddTime() {

        String time;
        if (informationList.get(position).type_id == 7) {
            position -= 1;
            time = getAddTime();
        } else {
            time = informationList.get(position).addtime;
        }
        return time;
    }

    /**
     * Same backward walk as getAddTime. Because getAddTime already left position on a non-ad row,
     * calling this afterwards reads sort from the same row.
     */
    private int getSort() {
        int sort;
        if (informationList.get(position).type_id == 7) {
            position -= 1;
            sort = getSort();
        } else {
            sort = informationList.get(position).sort;
        }
        return sort;
    }

    /**
     * Loads mCurrentPage and appends it. Page 1 sends an empty addtime and sort 0; later pages
     * send the cursor of the last non-ad row already shown.
     */
    private void initData() {
        String addtime = "";
        int sort = 0;
        if (mCurrentPage > 1) {
            if (informationList.size() > 0) {
                position = informationList.size() - 1;

                // Order matters: getAddTime moves position first, and getSort then starts from
                // that row.
                addtime = getAddTime();
                sort = getSort();
            }
        }
        mInformationService.getNewList1(mCurrentPage, addtime, 1, 1, sort, new InformationCallBack<InformationResult>(null) {
            @Override
            public void success(InformationResult informationResult, Response response) {
                if (informationResult.isResult()) {
                    if (informationResult.getData() != null && informationResult.getData().size() > 0) {

                        // Page 1 replaces the list; later pages append to it.
                        if (mCurrentPage == 1) {
                            informationList.clear();
                        }
                        informationList.addAll(informationResult.getData());
                        List<InformationResult.Information> toRemove = new ArrayList<>();
                        for (int i = lastTimeSize; i < informationList.size(); i++) {

                            // Any row carrying a subject_id is retyped to 5, so a click opens the
                            // topic screen with that subject_id.
                            if (informationList.get(i).subject_id != null) {
                                informationList.get(i).type_id = 5;
                            }

                            // Rows are collected first and removed after the loop, so the loop
                            // indices do not shift while it iterates.
                            if (informationList.get(i).type_id >= 8) {
                                toRemove.add(informationList.get(i));
                            }
                        }
                        informationList.removeAll(toRemove);
                        mAdapter.notifyDataSetChanged();
                        // Measured after the removals, so the next batch's loop starts right after
                        // the kept rows.
                        lastTimeSize = informationList.size();
                        totalRow = informationList.get(0).totalRow;

                        // Only the first successful load builds the banner; isInit is cleared
                        // inside the ads callback.
                        if (isInit) {
                            initViewPagerData();
                        }

                        mListView.completeRefresh();
                         /*
                            显示底部
                         */
                        if (informationResult.getData().size() < 10) {
                            // A batch of fewer than 10 raw rows, counted before filtering, is
                            // taken as the last page: the footer goes, pull-up stops, and the end
                            // marker shows.
                            bottomLayout.setVisibility(View.VISIBLE);
                            scrollView.setCanPullUp(false);
                            mListView.hideFoot();
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                            scrollView.setCanPullUp(true);
                            mListView.showFooterView();
                        }
                    } else {
                        // An empty page undoes the page increment from load-more, so scrolling
                        // down again retries that page.
                        if (mCurrentPage > 1) {
                            mCurrentPage = mCurrentPage - 1;
                        }
                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage = mCurrentPage - 1;
                    }
                    Toast.makeText(getActivity(), informationResult.getMessage(), Toast.LENGTH_SHORT).show();


                    // The server's no-data message is handled as the end of the feed, just like a
                    // short page.
                    if (informationResult.getMessage().equals("暂无数据")) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        scrollView.setCanPullUp(false);
                        mListView.hideFoot();
                    }

                    // Any unsuccessful result, on any page, shows the reload panel and hides the
                    // loading animation.
                    failLayout.setVisibility(View.VISIBLE);
                    animotionIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);
            }

        });

    }

    /**
     * List index of the last tapped row, read in onActivityResult; -1 until the first tap.
     */
    private int posi = -1;

    @SuppressLint("NewApi")
    private void initView(View view) {

        animotionLayout = (RelativeLayout) view.findViewById(R.id.layout_loadingLayout);
        animotionIv = (ImageView) view.findViewById(R.id.layout_loadingIv);
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
        animationDrawable.start();

        failLayout = (LinearLayout) view.findViewById(R.id.layout_fail);
        reloadIv = (ImageView) view.findViewById(R.id.layout_reloadIv);
        // Reload hides the failure panel, restarts the animation, and repeats initData with the
        // current page and cursor.
        reloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                failLayout.setVisibility(View.GONE);
                animotionIv.setVisibility(View.VISIBLE);
                animationDrawable.start();

                initData();
            }
        });

        mListView = (MyListView) view.findViewById(R.id.fragment_information_listView);
        mAdapter = new InformationAdapter(getActivity(), informationList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                posi = position;
                // Types 1 to 3 open news details, 4 opens video, 5 the topic screen, 6 the album
                // and 7 an ad web page. Any other type does nothing. Only the request-code-1
                // starts can lead to onActivityResult.
                switch (informationList.get(position).type_id) {
                    case 1:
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
                    case 4:
                        Intent intent4 = new Intent(getActivity(), VideoVitamioActivity.class);
                        intent4.putExtra("id", informationList.get(position).id);
                        startActivityForResult(intent4, 1);
                        break;
                    case 5:
                        Intent intent5 = new Intent(getActivity(), TopicsActivity.class);

                        // Topic rows pass subject_id rather than id; initData set these rows to
                        // type 5.
                        intent5.putExtra("id", informationList.get(position).subject_id);
                        startActivity(intent5);
                        break;
                    case 6:
                        Intent intent6 = new Intent(getActivity(), AlbumActivity.class);
                        intent6.putExtra("albumList", (Serializable) informationList.get(position).AlbumList);
                        intent6.putExtra("id", informationList.get(position).id);
                        startActivityForResult(intent6, 1);
                        break;
                    case 7:
                        String imageurl = informationList.get(position).adUrl;
                        // Ad rows with no address are not clickable.
                        if (!TextUtils.isEmpty(imageurl)) {
                            Intent intent = new Intent(getActivity(), AdvActivity.class);
                            intent.putExtra("url", informationList.get(position).adUrl);
                            intent.putExtra("name", TextUtils.isEmpty(informationList.get(position).title) ? "相关网页" : informationList.get(position).title);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; initData's callback lowers it again if
                // the page comes back empty or fails.
                mCurrentPage++;
                initData();
            }
        });

        mListView.setIsHome();


        mViewPager = (ViewPager) view.findViewById(R.id.fragment_information_viewPager);
        mViewPager.setEnabled(true);

        // The listener returns false, so the pager still handles the swipe while autoplay is
        // paused.
        mViewPager.setOnTouchListener(new ViewOnTouchListener());

        layout_viewpager = (RelativeLayout) view.findViewById(R.id.layout_viewpager);

        scrollView = (PullableScrollView) view.findViewById(R.id.pullableScrollView);
        // Reaching the bottom of the outer scroll view hands off to the list's load-more, which in
        // turn calls onLoadMore above.
        scrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
            @Override
            public void onScrollViewToBottomListener() {
                mListView.loadMore();
            }
        });
        bottomLayout = (RelativeLayout) view.findViewById(R.id.fragment_information_bottomLayout);

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        header = new LoadingHeader(getActivity());
        // The header stays visible during the refresh and gets pull progress as a UI handler.
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Horizontal drags do not start a refresh, so swiping the banner is not taken as a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        //默认情况下，是否需要显示上一次的更新时间
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view cannot scroll any further up,
                // so it must be at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                RefreshData();
            }
        });
    }

    public void RefreshData() {
        // A refresh always resets to page 1, so the request goes out with an empty addtime and
        // sort 0.
        mCurrentPage = 1;
        String addtime = "";
        if (mCurrentPage > 1) {
            position = informationList.size() - 1;
            addtime = getAddTime();
        }

        mInformationService.getNewList1(mCurrentPage, addtime, 1, 1, 0, new InformationCallBack<InformationResult>(null) {
            @Override
            public void success(InformationResult informationResult, Response response) {
                if (informationResult.isResult()) {
                    if (informationResult.getData() != null && informationResult.getData().size() > 0) {

                        if (mCurrentPage == 1) {
                            informationList.clear();
                        }
                        informationList.addAll(informationResult.getData());
                        List<InformationResult.Information> toRemove = new ArrayList<>();
                        // The list was just cleared, so the whole of it is new and the loop starts
                        // at 0.
                        for (int i = 0; i < informationList.size(); i++) {

                            if (informationList.get(i).subject_id != null) {
                                informationList.get(i).type_id = 5;
                            }

                            if (informationList.get(i).type_id >= 8) {
                                toRemove.add(informationList.get(i));
                            }
                        }
                        informationList.removeAll(toRemove);
                        mAdapter.notifyDataSetChanged();
                        // the next page's loop starts after this fresh first page
                        lastTimeSize = informationList.size();

                        // Unlike initData, every successful refresh rebuilds the banner from fresh
                        // ads.
                        initViewPagerData();
                        mListView.completeRefresh();
                         /*
                            显示底部
                        */
                        if (informationResult.getData().size() < 10) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            scrollView.setCanPullUp(false);
                            mListView.hideFoot();
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                            scrollView.setCanPullUp(true);
                            mListView.showFooterView();
                        }

                        // The old total must be saved before it is overwritten. Example: 120
                        // before and 125 now gives hotSize 5 in the header.
                        int total = totalRow;
                        totalRow = informationList.get(0).totalRow;
                        hotSize = totalRow - total;
                        header.showHotView(hotSize);
                        // Every path through the refresh closes the header 2 seconds late, leaving
                        // the hot count visible for that time.
                        mPtrFrame.postDelayed(refreshCompleteRunnable, 2000);
                    } else {
                        if (mCurrentPage > 1) {
                            mCurrentPage = mCurrentPage - 1;
                        }
                        mPtrFrame.postDelayed(refreshCompleteRunnable, 2000);
                    }
                } else {
                    if (mCurrentPage > 1) {
                        mCurrentPage = mCurrentPage - 1;
                    }
                    Toast.makeText(getActivity(), informationResult.getMessage(), Toast.LENGTH_SHORT).show();

                    if (informationResult.getMessage().equals("暂无数据")) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        scrollView.setCanPullUp(false);
                        mListView.hideFoot();
                    }

                    failLayout.setVisibility(View.VISIBLE);
                    animotionIv.setVisibility(View.GONE);

                    // A failed refresh shows the previous hotSize again.
                    header.showHotView(hotSize);
                    mPtrFrame.postDelayed(refreshCompleteRunnable, 2000);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);

                header.showHotView(hotSize);
                mPtrFrame.postDelayed(refreshCompleteRunnable, 2000);
            }

        });
    }

    /** Closes the pull-down header; each path of a refresh posts it 2 seconds late. */
    private Runnable refreshCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            mPtrFrame.refreshComplete();
        }
    };

    private Runnable runnable = new Runnable() {
        @Override

        public void run() {
            // Moves the banner forward by one page.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    };

    private class BannerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message moves the banner forward one page. Messages come only from the timer
            // task in onResume.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    private class ViewOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both a press and a drag pause autoplay for the next tick.
                    isRunnable = false;
                    Log.e("----------------", "ACTION_DOWNACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    isRunnable = false;
                    Log.e("----------------", "ACTION_MOVEACTION_MOVE");
                    break;

            }
            return false;
        }
    }


    private void initViewPager() {
        // The pager is 90% of the screen width and half that tall. Example: 1080 px gives 972 by
        // 486.
        mViewPager.getLayoutParams().width = getScreenWidth();
        mViewPager.getLayoutParams().height = getScreenWidth() / 2;
        // Keeps three pages built on each side of the current one, so the transformer can shape
        // neighbours without re-inflating them.
        mViewPager.setOffscreenPageLimit(3);

        // Reverse drawing order, so pages are drawn from last to first while
        // ZoomOutPageTransformer scales and fades them.
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // A new adapter is created on each build, over the just-refilled viewList.
        pagerAdapter = new InformationPagerAdapter(getActivity(), viewList);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        // Starts at page 30 of 119, so the user can swipe back as well as forward. With 4 ads,
        // page 30 shows ad 30 % 4 = 2.
        mViewPager.setCurrentItem(30);

    }

    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Truncates to whole pixels. Example: 1080 * 0.9 = 972.
        return (int) (dm.widthPixels * 0.9);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page and session tracking, paired with the onPause call.
        MobclickAgent.onPageStart("MainFragment");
        MobclickAgent.onResume(getActivity());
        // A cancelled Timer cannot be reused, so each resume creates a fresh one; onPause cancels
        // it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(isRunnable+"---------------");
                // If the banner was touched since the last tick, this tick is skipped and autoplay
                // is rearmed for the next one.
                if (isRunnable){
                    mBannerHandler.sendMessage(new Message());
                }
                else {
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
        // Stops the ticks while the fragment is paused, so no messages reach the banner handler
        // until onResume.
        mTimer.cancel();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Event-bus registration follows visibility: it is dropped when hidden and added again
        // when shown.
        if (hidden) {
            GQTAppBus.main.unregister(this);
        } else {
            // When shown again, the banner takes focus.
            mViewPager.setFocusable(true);
            mViewPager.setFocusableInTouchMode(true);
            mViewPager.requestFocus();

            GQTAppBus.main.register(this);
        }
    }

    /**
     * A plain, static Handler used only to post animationRunnable; being static, it holds no
     * reference to the fragment.
     */
    private static class AnimationHandler extends Handler {
    }

    /**
     * Stops the loading animation and hides its overlay. It is posted only after a banner build
     * succeeds.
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
     * Called from initData on the first successful load and from RefreshData on each successful
     * refresh. Until one of these builds succeeds, the loading overlay stays up.
     */
    private void initViewPagerData() {
        // Fetches the banner ads and builds the pages. Each success replaces viewPagerPics and
        // viewList.
        ApiServices.getsAdsService().ads(13, 1, new AdsCallBack<AdsResult>(null) {
            @Override
            public void success(AdsResult data, Response response) {
                if (data.isResult()) {

                    // Both lists are cleared before refilling, so a rebuild replaces the banner
                    // rather than appending to it.
                    viewPagerPics.clear();
                    viewList.clear();
                    viewPagerPics.addAll(data.getData());
                    // The 119 pages cycle through the ads with i % size. An empty ad list builds
                    // no pages.
                    for (int i = 0; !viewPagerPics.isEmpty() && i < 119; i++) {

                        // Each slot gets its own view even when ads repeat. Example: with 3 ads,
                        // pages 0, 3, 6 and so on all show ad 0.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_information_banner, null);
                        // Declared final so the click listener below captures this slot's ad.
                        final ViewPagerPic vPic = viewPagerPics.get(i % viewPagerPics.size());
                        ImageView image = (ImageView) view.findViewById(R.id.imageView);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The cover path is appended to a fixed base address; display options and
                        // the fade-in listener come from shared helpers.
                        imageLoader.displayImage("http://media.example/files/" + vPic.getCover(), image, MyApplication.getOptions(), ImageTools.getAnimateFirstDisplayListener());

                        TextView tv = (TextView) view.findViewById(R.id.item_information_banner_titleTv);
                        tv.setText(vPic.getName());

                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Genre 2 opens a topic, 3 a news, video or album item by
                                // informationType, and 4 a booking screen. A null genre or genre 1
                                // opens the ad's address in a web page. Any other genre does
                                // nothing.
                                if (vPic.getGenre() != null && vPic.getGenre() != 1) {
                                    switch (vPic.getGenre()) {
                                        case 2:
                                            Intent intent2 = new Intent(getActivity(), TopicsActivity.class);
                                            intent2.putExtra("id", vPic.getImageurl());
                                            startActivity(intent2);
                                            break;
                                        case 3:
                                            Intent intent = null;
                                            switch (vPic.getInformationType()) {
                                                case 1:
                                                    intent = new Intent(getActivity(), NewsDetailsActivity.class);
                                                    // For genre 3 the imageurl field holds a numeric id;
                                                    // a non-numeric value makes parseInt throw
                                                    // NumberFormatException.
                                                    intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    break;
                                                case 4:
                                                    intent = new Intent(getActivity(), VideoVitamioActivity.class);
                                                    intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    break;
                                                case 6:
                                                    intent = new Intent(getActivity(), AlbumActivity.class);
                                                    intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                                    intent.putExtra("albumList", (Serializable) vPic.getAlbumList());
                                                    break;
                                            }


                                            // unknown information types have no target screen
                                            if (intent != null) {
                                                startActivity(intent);
                                            }
                                            break;
                                        case 4:
                                            Intent intent1 = new Intent(getActivity(), BookingCourtActivity.class);
                                            intent1.putExtra("id", vPic.getImageurl());
                                            startActivity(intent1);
                                            break;
                                    }

                                } else {
                                    String imageurl = vPic.getImageurl();
                                    if (!TextUtils.isEmpty(imageurl)) {

                                        Intent intent = new Intent(getActivity(), AdvActivity.class);
                                        intent.putExtra("url", vPic.getImageurl());
                                        intent.putExtra("name", TextUtils.isEmpty(vPic.getName()) ? "相关网页" : vPic.getName());
                                        startActivity(intent);
                                        // The analytics event is logged only when a web page was
                                        // actually opened.
                                        MobclickAgent.onEvent(getActivity(), "A1");
                                    }
                                }

                            }
                        });

                        viewList.add(view);
                    }
                    // The adapter is rebuilt and the pager jumps back to page 30 on every
                    // successful fetch.
                    initViewPager();
                    // later pages leave the banner as it is; a pull-down refresh still rebuilds it
                    isInit = false;
                    // A zero delay still runs the runnable on a later pass of the handler's loop,
                    // not inside this callback.
                    animationHandler.postDelayed(animationRunnable, 0);
                } else {
                    // Uses the main activity instance as the toast context, not this fragment's
                    // activity.
                    Toast.makeText(MainActivity.getInstance(), data.getMessage(), Toast.LENGTH_SHORT).show();

                    // A failed ads result shows the reload panel; the loading overlay is not
                    // dismissed on this path.
                    failLayout.setVisibility(View.VISIBLE);
                    animotionIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(MainActivity.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();

                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // posi must still index the list, which may have changed since the click. Ad rows are
        // skipped.
        if (posi >= 0 && resultCode == result && posi < informationList.size()) {
            if (informationList.get(posi).type_id != 7) {
                // Only resultCode is checked, not requestCode. The adapter is asked to update that
                // row using its type and the list view.
                mAdapter.updataView(posi, informationList.get(posi).type_id, mListView);
            }
        }
    }

    /**
     * The zoom out animation of viewpage
     */
    private static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Smallest scale a page reaches, and the alpha of a page at that scale.
         */
        private float MIN_SCALE = 0.85f;
        private float MIN_ALPHA = 0.5f;

        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths. Example at 0.1: scale
            // 0.9, alpha 0.5 + 0.05/0.15 * 0.5 ≈ 0.67. From 0.15 outward, scale and alpha stay at
            // 0.85 and 0.5.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(MIN_ALPHA);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Margins are half the space the shrink frees on each axis. Example: a 972 by 486
                // page at scale 0.9 gives horz 48.6 and vert 24.3.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                // Pulls side pages toward the centre. Example: at position 0.1, translationX is
                // -48.6 + 24.3 / 2 = -36.45.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Only X and Y scale are set; the pivot is left as it is.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
                        / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(MIN_ALPHA);
            }
        }
    }
}
