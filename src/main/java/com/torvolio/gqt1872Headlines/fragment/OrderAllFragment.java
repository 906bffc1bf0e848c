/*
 * Shows the signed-in user's orders in a pull-to-refresh list and opens a detail screen for a
 * tapped order. Orders are fetched through the order service with the current user's token and the
 * filter held in Constants.MY_ORDER_TITLE. The callback fills the orders list that the adapter
 * displays. A reload happens on every resume, on either pull gesture, and when an
 * OrderTypeDataEvent arrives on the app bus, which also replaces the shared filter. onCreate must
 * run before onCreateView, since the view setup binds the adapter built there.
 */
package com.torvolio.gqt1872Headlines.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvolio.gqt1872Headlines.OrderActivity;
import com.torvolio.gqt1872Headlines.OrderClassDetailActivity;
import com.torvolio.gqt1872Headlines.OrderCourseDetailActivity;
import com.torvolio.gqt1872Headlines.OrderDrivingRangeDetailActivity;
import com.torvolio.gqt1872Headlines.OrderIndoorBarDetailActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.adapter.MyOrderAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.event.OrderTypeDataEvent;
import com.torvolio.gqt1872Headlines.model.MyOrder;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.MyOrderType;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.Constants;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderAllFragment extends Fragment implements AdapterView.OnItemClickListener{

    public static final String TAG = OrderAllFragment.class.getName();
    /**
     * Returned by newInstance when set; otherwise newInstance makes a new fragment.
     */
    private static OrderAllFragment sFragment;

    /**
     * Static, so it is shared by every instance and holds the activity from whichever instance ran
     * onCreate last; callbacks, toasts and intents all use it.
     */
    private static OrderActivity activity;

    private MyOrderAdapter adapter;

    private ListView mListView;
    @InjectView(R.id.listview)
    PullToRefreshListView pullToRefreshListView;
    private UserService mUserService;
    private OrderService mOrderService;

    /**
     * Owned by this fragment and handed to the adapter; page-one responses clear it before
     * appending, so it holds only the latest result.
     */
    private ArrayList<MyOrder> orders = new ArrayList<>();

    private User user;
    private UserServiceImpl mUserServiceImpl;

    /**
     * At page 1 the next successful non-empty response replaces the rows instead of adding to
     * them; the request itself always sends "0" as its second argument.
     */
    private int mCurrentPage = 1;
    private View emptyView;

    public static OrderAllFragment newInstance() {
        return sFragment == null ? new OrderAllFragment() : sFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resolves services and the current user and builds the adapter over orders before any
        // view exists, so initView can attach it.
        super.onCreate(savedInstanceState);
        activity = (OrderActivity) getActivity();
        mUserService = ApiServices.getsUserService();
        mOrderService = ApiServices.getsOrderService();
        mUserServiceImpl = UserServiceImpl.getInstance(activity);
        user = mUserServiceImpl.getCurrentUser();
        adapter = new MyOrderAdapter(activity, orders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("test","orderAllFragemtn");
        View root = inflater.inflate(R.layout.fragment_order_all, null);
        // Binds pullToRefreshListView, so it must come before initView and initListView, which
        // both use that field.
        ButterKnife.inject(this, root);
        // Inflated once and attached to the list only when a first-page load returns no orders.
        emptyView = inflater.inflate(R.layout.view_empty, null);
        initView();
        initEvetn();
        initListView();
        // Paired with the unregister in onDestroyView, so each created view receives
        // OrderTypeDataEvent only while it exists.
        GQTAppBus.main.register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current shared filter every time the fragment becomes visible again.
        initDate(Constants.MY_ORDER_TITLE);
        MobclickAgent.onPageStart("ClassStartFragment"); //统计页面
    }

    private void initDate(String type) {
        // Reads the user afresh so a logout since onCreate is noticed; with no user nothing is
        // requested and a re-login message is shown instead.
        user = mUserServiceImpl.getCurrentUser();
        if (user != null) {
            DialogUtils.showProgressDialog(activity, "数据加载中...");
            mOrderService.loadOrders(user.getToken(), "0", type, new OrderCallBack<MyOrderType>(null) {

                @Override
                public void success(MyOrderType data, Response arg1) {
                    DialogUtils.hideProgressDialog();
                    pullToRefreshListView.onRefreshComplete();
                    // A false result shows the server's message and steps back a page above 1; the
                    // rows are left as they were.
                    if (!data.isResult()) {
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }
                        Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (data.getMyOrders() != null && data.getMyOrders().size() > 0) {
                        // For example, at page 1 with three orders returned, the old rows are
                        // dropped and the list shows exactly those three.
                        if(mCurrentPage == 1){
                            orders.clear();
                        }
                        orders.addAll(data.getMyOrders());
                        adapter.setData(orders);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty order list at page 1 clears the rows and attaches
                        // emptyView; above page 1 it only steps the page back.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }else {
                            orders.clear();
                            adapter.setData(orders);
                            adapter.notifyDataSetChanged();
                            pullToRefreshListView.setEmptyView(emptyView);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or server error the rows stay unchanged and a message built
                    // from the error is shown.
                    DialogUtils.hideProgressDialog();
                    pullToRefreshListView.onRefreshComplete();
                    if (mCurrentPage > 1) {
                        mCurrentPage -= 1;
                    }
                    String message = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                }
            });

        } else {
            Toast.makeText(activity, "用户已失效，请重新登录！", Toast.LENGTH_SHORT).show();
        }
    }


    private void initView() {
        // The inner ListView gets the click listener and adapter; the wrapper counts its header as
        // a row, which is why onItemClick shifts the position.
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        adapter.setData(orders);
        adapter.notifyDataSetChanged();
    }

    private void initEvetn() {
    }

    private void initListView() {
        // Both gestures reset to page 1 and reload with the same filter, so pulling up refreshes
        // rather than appending.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mCurrentPage = 1;
                initDate(Constants.MY_ORDER_TITLE);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mCurrentPage = 1;
                initDate(Constants.MY_ORDER_TITLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list counts its header as the first row
        MyOrder order = adapter.getItem(position -1 );
        // Merchant type codes "1" and "5" both open the driving range screen, and any other code
        // does nothing; the order goes whole as the "order" extra.
        if (order.getMerchantType().equals("1")) {
            Intent intent_driving = new Intent(activity, OrderDrivingRangeDetailActivity.class);
            intent_driving.putExtra("order", order);
            activity.startActivity(intent_driving);
        } else if (order.getMerchantType().equals("2")) {
            Intent intent_indoor_bar = new Intent(activity, OrderIndoorBarDetailActivity.class);
            intent_indoor_bar.putExtra("order", order);
            activity.startActivity(intent_indoor_bar);
        } else if (order.getMerchantType().equals("3")) {
            Intent intent_class = new Intent(activity, OrderClassDetailActivity.class);
            intent_class.putExtra("order", order);
            activity.startActivity(intent_class);
        } else if (order.getMerchantType().equals("4")) {
            Intent intent_course = new Intent(activity, OrderCourseDetailActivity.class);
            intent_course.putExtra("order", order);
            activity.startActivity(intent_course);
        } else if (order.getMerchantType().equals("5")) {
            Intent intent_tour = new Intent(activity, OrderDrivingRangeDetailActivity.class);
            intent_tour.putExtra("order", order);
            activity.startActivity(intent_tour);
        }
    }

    @Override
    public void onDestroyView() {
        GQTAppBus.main.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void getEventTitle(OrderTypeDataEvent event) {
        // Stores the chosen type in the shared Constants field, so later resumes and pulls use it
        // too, then reloads from page 1.
        Constants.MY_ORDER_TITLE = event.getTypeId();
        mCurrentPage = 1;
        initDate(Constants.MY_ORDER_TITLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume, using the same page name.
        MobclickAgent.onPageEnd("ClassStartFragment");//统计页面
    }
}
