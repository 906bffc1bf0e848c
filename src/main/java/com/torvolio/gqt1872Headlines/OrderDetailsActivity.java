/*
 * Shows one order's details, fetched by the order number passed in the "orderNo" intent extra.
 * onCreate binds the views in initView, then initOrderData requests the order. On success,
 * setViewData fills the views and a posted runnable hides the loading overlay; on failure, a retry
 * panel appears whose reload image runs the request again. The bottom-left button and location
 * icon get their listener only in setViewData, so they respond only after a successful load, while
 * the call button works at once. The bottom-left click branches on the order status: unpaid orders
 * check the remaining pay time before the payment screen, and paid or cancelled orders check that
 * the court is bookable before the booking screen.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.OutTime;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.modeltype.OrderDetailsResult;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own click listener, so one onClick handles the bottom buttons and the
 * location icon by switching on the view id.
 */
public class OrderDetailsActivity extends BaseSwipeBackActivity implements
		OnClickListener {
	/**
	 * The loading overlay, its animated image and the failure panel with its reload image are
	 * swapped while the order request runs.
	 */
	private RelativeLayout animotionLayout;
	private LinearLayout failLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	private ImageView reloadIv;

	private TextView bottomLeftTv;
	private TextView bottomRightTv;

	private TextView orderNoTv;
	private TextView orderTimeTv;
	private TextView priceTv;
	private TextView priceStatusTv;
	private TextView ballTimeTv;
	private TextView ballNumTv;
	private TextView ballNameTv;
	private TextView PhoneTv;
	private TextView ServiceTv;
	private TextView locationName;
	private TextView locationContent;
	private TextView rule;
	private ImageView locationIv;
	/**
	 * Time in milliseconds of the last bottom-left click that passed the three-second throttle; it
	 * starts at 0, so the first click always passes.
	 */
	private long lastClick;
	/**
	 * Set only from a successful orderDetail response and null before that; setViewData and the
	 * click handlers read it.
	 */
	private OrderDetailsResult.OrderDetailss orderData;
	private OrderCourseListService orderCourseListService;
	/**
	 * Shared by the creation time and the kick-off time, shown to the minute with no seconds.
	 */
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		setColor(this);
		orderNo = getIntent().getStringExtra("orderNo");
		// This service instance is reused for orderDetail and checkprice, while the unpaid-order
		// path fetches the service again from ApiServices.
		orderCourseListService = ApiServices.getsOrderCourseListService();
		// initView must run before initOrderData, because the request callbacks touch failLayout
		// and animotionIv.
		initView();
		initOrderData();
	}

	/**
	 * Called from onCreate and from the reload image. Each call sends a new orderDetail request.
	 */
	private void initOrderData() {
		orderCourseListService.orderDetail(orderNo,
				new OrderCourseListCallBack<OrderDetailsResult>(null) {

					@Override
					public void success(OrderDetailsResult data, Response response) {
						// A response that arrives but reports failure shows the server's message,
						// reveals the retry panel and hides the loading image.
						if (!data.isResult()) {
							Toast.makeText(OrderDetailsActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
							failLayout.setVisibility(View.VISIBLE);
							animotionIv.setVisibility(View.GONE);
						} else {
							orderData = data.getData();
							setViewData();
							// A delay of 0 queues the overlay-hiding runnable on the handler's
							// looper, so it runs after the current callback returns.
							animationHandler.postDelayed(animationRunnable, 0);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// RetrofitErrorHelp turns network and HTTP errors into the toast text, and
						// the retry panel is shown the same way as for a rejected response.
						String message = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(OrderDetailsActivity.this, message, Toast.LENGTH_SHORT)
								.show();
						failLayout.setVisibility(View.VISIBLE);
						animotionIv.setVisibility(View.GONE);
					}
				});

    }

    @SuppressLint("NewApi")
    protected void setViewData() {
        orderNoTv.setText(orderData.order_no);

        long createdTime;
        // If a date fails to parse, only the stack trace is printed and that time view keeps its
        // old text; the rest of the method still runs.
        try {
            createdTime = DateUtil.FormatToconvertTime(orderData.created_at);
            orderTimeTv.setText(format1.format(new Date(createdTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Status 0 (unpaid) colours the price red and turns the bottom-left button into a green
        // pay button. Status 1 (paid) uses green text for an order-again button. Status 2
        // (cancelled) greys the price and offers booking again. Any other value leaves the
        // layout's default text and colours.
        switch (orderData.status) {
            case 0:
                priceStatusTv.setText("未支付");
                priceStatusTv.setTextColor(Color.parseColor("#ee5c6a"));
                priceTv.setTextColor(Color.parseColor("#ee5c6a"));
                bottomLeftTv.setText("立即支付");
                bottomLeftTv.setTextColor(Color.parseColor("#ffffff"));
                bottomLeftTv.setBackgroundColor(Color.parseColor("#48bf9f"));
                break;
            case 1:
                priceStatusTv.setText("已支付");
                priceStatusTv.setTextColor(Color.parseColor("#48bf9f"));
                priceTv.setTextColor(Color.parseColor("#48bf9f"));
                bottomLeftTv.setText("再来一单");
                bottomLeftTv.setTextColor(Color.parseColor("#48bf9f"));
                bottomLeftTv.setBackgroundColor(Color.parseColor("#f7f7f7"));
                break;
            case 2:
                priceStatusTv.setText("已取消");
                priceStatusTv.setTextColor(Color.parseColor("#999999"));
                priceTv.setTextColor(Color.parseColor("#999999"));
                bottomLeftTv.setText("重新预订");
                bottomLeftTv.setTextColor(Color.parseColor("#48bf9f"));
                bottomLeftTv.setBackgroundColor(Color.parseColor("#f3f3f4"));
                break;
        }
        // The price is shown after a yen sign exactly as total_price turns into a string, with no
        // rounding or formatting.
        priceTv.setText("￥" + orderData.total_price);
        long kickdateTime;
        try {
            kickdateTime = DateUtil
                    .FormatToconvertTime(orderData.kickdatetime);
            ballTimeTv.setText(format1.format(new Date(kickdateTime)));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // The headcount is followed by the Chinese counter for people.
        ballNumTv.setText(orderData.size + "人");
        String desc = orderData.desc;

        // For example, desc "A, B, C," loses every space to become "A,B,C,", loses one trailing
        // comma to become "A,B,C", and is shown as "A|B|C". All spaces are removed, including any
        // inside a name, and only one trailing comma is stripped.
        desc = desc.replace(" ", "");

        if (desc.endsWith(",")) {
            desc = desc.substring(0, desc.length() - 1);
        }

        desc = desc.replace(",", "|");
        ServiceTv.setText(desc);
        locationName.setText(orderData.resources_name);
        locationContent.setText(orderData.address);
        rule.setText(orderData.crm_cancle_rule);

        // These listeners are attached only once data exists, so the bottom-left button and the
        // map icon cannot act on a null orderData.
        bottomLeftTv.setOnClickListener(this);
        locationIv.setOnClickListener(this);
        try {
            // service_man holds a JSON array string. Only element 0 fills the phone and name
            // views, and later elements are read but ignored. An empty array leaves both views
            // unchanged, and malformed JSON only prints a stack trace.
            JSONArray jsonArray = new JSONArray(orderData.service_man);
            int iSize = jsonArray.length();
            for (int i = 0; i < iSize; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (i == 0) {
                    PhoneTv.setText(jsonObj.getString("mobile"));
                    ballNameTv.setText(jsonObj.getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and starts the loading animation at once. The cast assumes the loading
     * image's drawable is an AnimationDrawable.
     */
    private void initView() {
        animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
        animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
        animationDrawable = (AnimationDrawable) animotionIv
                .getDrawable();
        animationDrawable.start();
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);
        reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);

        // Retry hides the failure panel, shows and restarts the animation, then requests the order
        // again.
        reloadIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                failLayout.setVisibility(View.GONE);
                animotionIv.setVisibility(View.VISIBLE);
                animationDrawable.start();
                initOrderData();
            }
        });

        bottomLeftTv = (TextView) findViewById(R.id.activity_order_details_bottomLeftTv);
        bottomRightTv = (TextView) findViewById(R.id.activity_order_details_bottomRightTv);
        // The call button gets its listener here, so it works before the order loads.
        bottomRightTv.setOnClickListener(this);

        orderNoTv = (TextView) findViewById(R.id.activity_order_details_orderNoTv);
        orderTimeTv = (TextView) findViewById(R.id.activity_order_details_orderTimeTv);
        priceTv = (TextView) findViewById(R.id.activity_order_details_priceTv);
        priceStatusTv = (TextView) findViewById(R.id.activity_order_details_priceStatusTv);
        ballTimeTv = (TextView) findViewById(R.id.activity_order_details_ballTimeTv);
        ballNumTv = (TextView) findViewById(R.id.activity_order_details_ballNumTv);
        ballNameTv = (TextView) findViewById(R.id.activity_order_details_ballNameTv);
        PhoneTv = (TextView) findViewById(R.id.activity_order_details_PhoneTv);
        ServiceTv = (TextView) findViewById(R.id.activity_order_details_ServiceTv);
        locationName = (TextView) findViewById(R.id.activity_order_details_locationName);
        locationContent = (TextView) findViewById(R.id.activity_order_details_locationContent);
        rule = (TextView) findViewById(R.id.activity_order_details_rule);
        locationIv = (ImageView) findViewById(R.id.activity_order_details_locationIv);

        // The toolbar back arrow just finishes the activity.
        findViewById(R.id.activity_order_details_toolbarBackIv)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity.
     */
    private AnimationHandler animationHandler = new AnimationHandler();

    /**
     * A Handler with no overrides, so it only runs Runnables posted to it.
     */
    private static class AnimationHandler extends Handler {

    }

    /**
     * Stops the frame animation and hides the whole loading overlay once the order data is on
     * screen.
     */
    private Runnable animationRunnable = new Runnable() {

        @Override
        public void run() {
            animationDrawable.stop();
            animotionLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Created by checkPriceIsEmpty and cancelled in that request's callbacks.
     */
    private CustomProgress customDialog;

    /**
     * Set to false while a bottom-left request is in flight and set back to true by that request's
     * callbacks, so a second request cannot start before the first answers.
     */
    private boolean canClick = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_details_bottomLeftTv:
                // Two guards apply. The time check drops clicks less than 3000 ms after the last
                // accepted one, so with lastClick at 10000 a click at 12500 is ignored and one at
                // 13001 passes. canClick then blocks a click while a request is still pending.
                // lastClick is updated even when canClick is false.
                if (System.currentTimeMillis() - lastClick > 3 * 1000) {
                    lastClick = System.currentTimeMillis();
                    if (canClick) {
                        canClick = false;
                        switch (orderData.status) {
                            case 0:
                                // For an unpaid order, the server is asked whether its payment
                                // window is still open before the payment screen opens.
                                ApiServices
                                        .getsOrderCourseListService()
                                        .checktime(
                                                orderData.order_no,
                                                new OrderCourseListCallBack<OutTime>(
                                                        null) {

                                                    @Override
                                                    public void success(
                                                            OutTime data,
                                                            Response response) {
                                                        // canClick is restored before the result is checked,
                                                        // so an expired order also re-enables the button.
                                                        canClick = true;
                                                        try {
                                                            Intent intent = new Intent(
                                                                    OrderDetailsActivity.this,
                                                                    PayCourseOrderActivity.class);
                                                            // A false result means the order timed out: a toast
                                                            // is shown and no screen opens.
                                                            if (!data.isResult()) {
                                                                Toast.makeText(
                                                                        OrderDetailsActivity.this,
                                                                        "订单超时",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            } else {
                                                                // The remaining payment time from the server goes to
                                                                // the payment screen as "time".
                                                                intent.putExtra(
                                                                        "time",
                                                                        data.data.remaintime);

                                                                // The kick-off time is parsed again here. A parse
                                                                // failure jumps to the catch below, which skips
                                                                // startActivity.
                                                                long kickDate = DateUtil
                                                                        .FormatToconvertTime(orderData.kickdatetime);
                                                                // An OrderCrm is built from this order's number,
                                                                // goods name, description and price, so the payment
                                                                // screen receives the same shape of order it gets
                                                                // elsewhere.
                                                                OrderCrmType.OrderCrm order = new OrderCrmType.OrderCrm();
                                                                order.order_no = orderData
                                                                        .order_no;
                                                                order.goods_name = orderData
                                                                        .goods_name;
                                                                order.description = orderData.desc;
                                                                order.total_price = "" + orderData.total_price;
                                                                intent.putExtra(
                                                                        "order",
                                                                        order);
                                                                // DateFormat.format(Object) accepts a Number as
                                                                // milliseconds, so the same kick-off instant is
                                                                // given as an "MM-dd" date, a weekday from
                                                                // getWeekOfDate on a "yyyy-MM-dd" string, and an
                                                                // "HH:mm" time.
                                                                SimpleDateFormat format2 = new SimpleDateFormat(
                                                                        "MM-dd");
                                                                intent.putExtra(
                                                                        "dataStr",
                                                                        format2.format(kickDate));
                                                                SimpleDateFormat format3 = new SimpleDateFormat(
                                                                        "yyyy-MM-dd");
                                                                intent.putExtra(
                                                                        "weekStr",
                                                                        DateUtil.getWeekOfDate(format3
                                                                                .format(kickDate)));

                                                                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                                                                intent.putExtra("timeStr", time.format(kickDate));

                                                                // Headcount and price are passed as strings by
                                                                // concatenating them with an empty string.
                                                                intent.putExtra(
                                                                        "peopleNum",
                                                                        ""
                                                                                + orderData.size);
                                                                intent.putExtra(
                                                                        "priceStr",
                                                                        ""
                                                                                + orderData.total_price);
                                                                intent.putExtra(
                                                                        "courtName",
                                                                        orderData.resources_name);
                                                                startActivity(intent);
                                                            }
                                                        } catch (ParseException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(
                                                            RetrofitError error) {
                                                        // Checktime failure shows the error and
                                                        // restores clickability.
                                                        canClick = true;
                                                        // On failure the button view is also re-enabled,
                                                        // along with the canClick flag.
                                                        bottomLeftTv
                                                                .setEnabled(true);
                                                        Toast.makeText(OrderDetailsActivity.this,
                                                                RetrofitErrorHelp.getRetrofitErrorMessage(error),
                                                                Toast.LENGTH_SHORT).show();
                                                    }

                                                });
                                break;
                            case 1:
                                // Paid and cancelled orders both re-book through the same bookable
                                // check.
                                checkPriceIsEmpty();
                                break;
                            case 2:
                                checkPriceIsEmpty();
                                break;


                        }
                    }
                }
                break;
            case R.id.activity_order_details_bottomRightTv:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
                break;
            case R.id.activity_order_details_locationIv:
                Uri mUri = null;
                Intent mIntent = null;
                // Two map packages are checked in order, and each gets the same geo URI of the
                // form "geo:lat,lng?q=name". The ACTION_VIEW intent names no package, so the
                // system picks the handler. With neither package installed, only a toast asks the
                // user to install a map app.
                if (isAvilible(getApplicationContext(), "com.baidu.BaiduMap")) {
                    Toast.makeText(this, "即将用百度地图打开导航", Toast.LENGTH_SHORT).show();
                    // The court name goes into the query unencoded, so spaces or reserved
                    // characters in it become part of the URI as they are.
                    mUri = Uri.parse("geo:" + orderData.lat + "," + orderData.lng + "?q=" + orderData.resources_name);
                    mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                } else if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
                    Toast.makeText(this, "即将用高德地图打开导航", Toast.LENGTH_SHORT).show();
                    mUri = Uri.parse("geo:" + orderData.lat + "," + orderData.lng + "?q=" + orderData.resources_name);
                    Intent amapIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(amapIntent);
                } else {
                    Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Lists all installed packages, collects their names and checks for an exact match. A null
     * list yields false. The full list is rebuilt on every call.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Shows a progress dialog, then asks the server whether the court with crm_resources_id can be
     * booked. If it can, the booking screen opens with that id as "id"; if not, a not-available
     * toast is shown.
     */
    private void checkPriceIsEmpty() {
        customDialog = CustomProgress.show(OrderDetailsActivity.this,
                "", true, null);
        orderCourseListService.checkprice(orderData.crm_resources_id,
                new OrderCourseListCallBack<BaseModelType>(null) {

                    @Override
                    public void success(BaseModelType data, Response response) {
                        // canClick is reset and the dialog cancelled in both callbacks, so the
                        // bottom-left button works again whatever the outcome.
                        canClick = true;
                        customDialog.cancel();
                        if (data.isResult()) {
                            Intent intent = new Intent(
                                    OrderDetailsActivity.this,
                                    BookingCourtActivity.class);
                            intent.putExtra("id", orderData.crm_resources_id);
                            startActivity(intent);
                        } else {
                            Toast.makeText(OrderDetailsActivity.this,
                                    "Sorry，此球场暂时不提供预订",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        canClick = true;
                        String message = RetrofitErrorHelp
                                .getRetrofitErrorMessage(error);
                        Toast.makeText(OrderDetailsActivity.this, message,
                                Toast.LENGTH_SHORT).show();
                        customDialog.cancel();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired with the lifecycle so the analytics
        // session follows this screen's visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
