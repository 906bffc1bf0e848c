/*
 * Shows the signed-in user's order list with paging, pull-down refresh, an empty state and a retry
 * screen. onCreate reads the current user and the order service, and initView wires the views.
 * onResume, the retry button, load-more and pull-down all load through initOrderListData, which
 * requests mCurrentPage with the user's token. Its success callback clears the shared
 * orderListData only on page 1, then appends the results and switches the footer, empty and retry
 * layouts; its failure callback rolls the page back. Load-more raises mCurrentPage before the
 * request and pull-down resets it to 1, so the counter must track what is shown.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.adapter.OrderListAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType;
import com.torvolio.gqt1872Headlines.pullable.LoadingHeader;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListActivity extends BaseSwipeBackActivity {
    private PullableScrollView scrollView;
    private LoadingHeader header;
    private PtrClassicFrameLayout refresh_view;

    private MyListView mListView;//分页加载数据并且显示列表内容的自定义控件
    private RelativeLayout noOrderLayout;//若用户没有订单，此布局展示；

    private OrderListAdapter orderListAdapter;
    /**
     * The adapter is built over this same list instance, so it is only changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<OrderListType.OrderListData> orderListData = new ArrayList<OrderListType.OrderListData>();//此变量存储ListViewData数据；
    /**
     * Names the page being requested; the callbacks step it back when a load-more request yields
     * nothing, so it normally matches the last page shown.
     */
    private int mCurrentPage = 1;//当前页号，初始为1；

    private RelativeLayout animotionLayout;
    private ImageView animotionIv;
    private AnimationDrawable animationDrawable;

    private LinearLayout failLayout;
    private ImageView reloadIv;
    private OrderCourseListService orderCourseListService;
    private UserServiceImpl mUserServiceImpl;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setColor(this);
        mUserServiceImpl = UserServiceImpl.getInstance(this);
        // Read once here; every load calls user.getToken(), so this screen needs a current user
        // when it is created.
        user = mUserServiceImpl.getCurrentUser();
        orderCourseListService = ApiServices.getsOrderCourseListService();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts again from page 1, and the success callback then
        // replaces the list instead of appending to it.
        mCurrentPage = 1;
        initOrderListData();
        MobclickAgent.onResume(this);    //友盟统计
    }

    private void initView() {
        animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
        animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
        // The layout's image must hold an AnimationDrawable for this cast; it runs until
        // animationRunnable stops it after a successful load.
        animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
        animationDrawable.start();

        //点击刷新layout,刷新数据
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);
        reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
        reloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the fail layout, shows the spinner again and requests whatever page
                // mCurrentPage currently holds.
                failLayout.setVisibility(View.GONE);
                animotionIv.setVisibility(View.VISIBLE);
                animationDrawable.start();
                initOrderListData();
            }
        });

        //用来上拉刷新;
        scrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        scrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
            @Override
            public void onScrollViewToBottomListener() {
                // Reaching the bottom of the scroll view hands off to the list, whose
                // OnLoadMoreListener below makes the request.
                mListView.loadMore();
            }
        });

        mListView = (MyListView) findViewById(R.id.activity_order_list_listView);
        orderListAdapter = new OrderListAdapter(this, orderListData);
        mListView.setAdapter(orderListAdapter);
        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            // 加载更多数据的回调
            @Override
            public void onLoadMore() {
                // Raised before the request: on page 2 the next call asks for page 3, and if that
                // fails or returns no data the callbacks drop the counter back to 2.
                mCurrentPage++;
                initOrderListData();
            }
        });
        findViewById(R.id.activity_order_list_BackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noOrderLayout = (RelativeLayout) findViewById(R.id.activity_order_list_noOrderLayout);
        noOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListActivity.this,MainActivity.class);
                // Tapping the empty state opens MainActivity on its booking tab.
                intent.putExtra("type", MainActivity.TAB_BOOKING);
                startActivity(intent);
            }
        });
        //设置下拉刷新
        refresh_view = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        header = new LoadingHeader(this);
        refresh_view.setKeepHeaderWhenRefresh(true);
        refresh_view.setHeaderView(header);
        refresh_view.addPtrUIHandler(header);

        refresh_view.disableWhenHorizontalMove(true);
        refresh_view.setLastUpdateTimeRelateObject(this);

        // Pull-down is allowed only when scrollView, not the content view passed in, is already at
        // its top.
        refresh_view.setPtrHandler(new PtrHandler() {
            // 是否允许刷新的条件
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View footer) {
                // 直到scrollview下滑到顶部才允许刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the success callback clear the list before adding the
                // fresh results.
                mCurrentPage = 1;
                initOrderListData();
            }
        });
    }

    //获取订单列表数据
    private void initOrderListData() {
        orderCourseListService.orderlist(mCurrentPage, user.getToken(), new OrderCourseListCallBack<OrderListType>(null) {
            @Override
            public void success(OrderListType data, Response response) {
                // A true result replaces the list on page 1 and appends on later pages; otherwise
                // the server message picks between the empty state and the retry screen.
                if (data.isResult()) {
                    //当正在使用刷新头部刷新页面时，需要清空orderListData；
                    if (mCurrentPage == 1) {//第一次加载或者刷新加载时
                        orderListData.clear();
                    }
                    orderListData.addAll(data.getData().list);
                    orderListAdapter.notifyDataSetChanged();
                    noOrderLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.GONE);

                    // Posting with no delay hides the loading overlay on a later pass of the main
                    // message loop, after the adapter has been notified.
                    animationHandler.postDelayed(animationRunnable, 0);
                    mListView.completeRefresh();
                    // A page shorter than 10 items counts as the last one: 7 items turn pull-up
                    // off and hide the footer. Exactly 10 keeps paging on, and if no more exist,
                    // the next reply's no-data message ends it.
                    if (data.getData().list.size() < 10) {
                        //设置listview已加载全部
                        scrollView.setCanPullUp(false);
                        mListView.hideFoot();
                    } else {
                        scrollView.setCanPullUp(true);
                        mListView.showFooterView();
                    }
                } else {
                    // Captured before the decrement, because a rolled-back page 2 becomes 1 and
                    // would otherwise be taken for the first page.
                    boolean firstPage = mCurrentPage == 1;
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    // A "no data" reply ends paging; only on the first page does it show the
                    // empty-orders layout. Every other unsuccessful reply shows the retry layout
                    // and a toast with the message.
                    if (data.getMessage().equals("暂无数据")) {
                        if (firstPage) noOrderLayout.setVisibility(View.VISIBLE);
                        failLayout.setVisibility(View.GONE);
                        animotionIv.setVisibility(View.GONE);
                        scrollView.setCanPullUp(false);
                        //隐藏脚部
                        mListView.hideFoot();
                    } else {
                        failLayout.setVisibility(View.VISIBLE);
                        animotionIv.setVisibility(View.GONE);
                        //弹出提示
                        Toast.makeText(OrderListActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        // Besides the toast, this message sends the user to LoginActivity and
                        // closes this screen.
                        if (data.getMessage().equals("请重新登录")) {
                            Intent intent = new Intent(OrderListActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Runs after both kinds of reply. The pull-down refresh is only ended two seconds
                // later, so its header stays visible for that time.
                header.showHotView(-1);
                refresh_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_view.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void failure(RetrofitError error) {
                // Like an unsuccessful reply, steps back the page that load-more advanced, and
                // ends the load and the pull-down refresh so either can run again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Unlike the success path, the pull-down refresh ends at once here, with no delay.
                mListView.completeRefresh();
                refresh_view.refreshComplete();
                // The toast text comes from RetrofitErrorHelp, which turns the Retrofit error into
                // a message.
                String msg = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(OrderListActivity.this, msg, Toast.LENGTH_SHORT).show();
                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler posts
     * animationRunnable to the main looper.
     */
    private AnimationHandler animationHandler = new AnimationHandler();
    /**
     * Adds nothing to Handler; it only posts animationRunnable.
     */
    private static class AnimationHandler extends Handler {
    }

    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the spinner and hides the whole loading overlay; only successful loads post
            // this.
            animationDrawable.stop();
            animotionLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume so the analytics library can pair the
        // resume and pause of this screen.
        MobclickAgent.onPause(this);    //友盟统计
    }
}
