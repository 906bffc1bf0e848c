/*
 * Shows the payment-complete summary for one order. onCreate reads the order number and party size
 * from the launching Intent and asks the order service for the order's details. On a successful
 * result the callback stores the payload in payOrderData, then setViewData fills the text views,
 * the optional ad banner and the order-details link, so setViewData must only run after that
 * assignment. A banner tap is routed by the ad's genre to a web page, topic, article, video, album
 * or court-booking screen. Each successful load also records two analytics events carrying the
 * course name and province.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.torvolio.gqt1872Headlines.modeltype.PayOrderCompleteType;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 支付完成
 */
public class PayOrderCompleteActivity extends BaseSwipeBackActivity {
    private ImageView imageView;
    /**
     * Set only by the success callback and null until then; setViewData dereferences it without a
     * check.
     */
    private PayOrderCompleteType.PayOrder payOrderData;
    private TextView priceTv, timeTv, playTimeTv, peopleNumTv, locationTv, orderDetailsTv;
    private String orderNo;
    private OrderCourseListService orderCourseListService;
    /**
     * Party size handed over by the previous screen as a string and shown as given; it is not
     * taken from the server response.
     */
    private String peopleNum;
    /**
     * Reused for each analytics event and cleared before it is filled, so keys from an earlier
     * load do not carry over.
     */
    private Map<String, String> eventParams = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_complete);
        setColor(this);

        // The same order number is used for the detail request and is passed on to the
        // order-details screen.
        orderNo = getIntent().getStringExtra("orderNo");
        peopleNum = getIntent().getStringExtra("peopleNum");
        orderCourseListService = ApiServices.getsOrderCourseListService();
        // initView has to come first because the asynchronous callback started by initOrderData
        // writes into the views it looks up.
        initView();
        initOrderData();
    }

    private void initView() {
        timeTv = (TextView) findViewById(R.id.activity_pay_order_complete_timeTv);
        priceTv = (TextView) findViewById(R.id.activity_pay_order_complete_priceTv);
        playTimeTv = (TextView) findViewById(R.id.activity_pay_order_complete_playTimeTv);
        peopleNumTv = (TextView) findViewById(R.id.activity_pay_order_complete_peopleNumTv);
        locationTv = (TextView) findViewById(R.id.activity_pay_order_complete_locationTv);
        imageView = (ImageView) findViewById(R.id.activity_pay_order_complete_img);
        orderDetailsTv = (TextView) findViewById(R.id.activity_pay_order_complete_orderDetailsTv);

        findViewById(R.id.activity_pay_order_complete_completeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initOrderData() {

        // The reply arrives asynchronously through success or failure, and neither path retries,
        // so a failed load leaves the screen empty apart from its static layout.
        orderCourseListService.payOrderDetail(orderNo, 1, new OrderCourseListCallBack<PayOrderCompleteType>(null) {

            @Override
            public void success(PayOrderCompleteType data, Response response) {
                // A reply that reaches the app can still carry result false; its message is shown
                // and the views stay unfilled.
                if (!data.isResult()) {
                    Toast.makeText(PayOrderCompleteActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    payOrderData = data.getData();
                    setViewData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors are turned into a displayable message by the helper
                // before being shown.
                String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(PayOrderCompleteActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void setViewData() {
        timeTv.setText(payOrderData.order.created_at);
        // total_price is appended after the yuan sign exactly as the server sends it, so any
        // formatting comes from the server.
        priceTv.setText("￥" + payOrderData.order.total_price);
        playTimeTv.setText(payOrderData.order.kickdatetime);
        peopleNumTv.setText(peopleNum + "人");
        locationTv.setText(payOrderData.order.resources_name);
        // Only the first ad is used. With an empty list the image gets neither a picture nor a
        // click listener.
        if (payOrderData.ad.size() > 0) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            String path = "http://media.example/res/";
            // The ad's cover is a relative path joined to a fixed base before loading, using the
            // shared display options and the first-display animation listener.
            imageLoader.displayImage(path + payOrderData.ad.get(0).getCover(), imageView, MyApplication.getOptions(), ImageTools.getAnimateFirstDisplayListener());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is read again at click time from payOrderData rather than captured
                    // when the listener was set.
                    ViewPagerPic vPic = payOrderData.ad.get(0);

                    // A missing genre is handled like genre 1: imageurl is opened as a web page.
                    // An empty URL makes the tap do nothing, and a missing name falls back to a
                    // generic title.
                    if (vPic.getGenre() == null || vPic.getGenre() == 1) {
                        String imageurl = vPic.getImageurl();
                        if (!TextUtils.isEmpty(imageurl)) {
                            Intent intent = new Intent(PayOrderCompleteActivity.this, AdvActivity.class);
                            intent.putExtra("url", vPic.getImageurl());
                            intent.putExtra("name", TextUtils.isEmpty(vPic.getName()) ? "相关网页" : vPic.getName());
                            startActivity(intent);
                        }
                    } else {
                        // For the other genres imageurl carries an id rather than a URL. Genre 2
                        // and genre 4 pass it on as a string. Genre 3 parses it as an int. Any
                        // other genre does nothing.
                        switch (vPic.getGenre()) {
                            case 2:
                                //专题
                                Intent intent2 = new Intent(PayOrderCompleteActivity.this, TopicsActivity.class);
                                intent2.putExtra("id", vPic.getImageurl());
                                startActivity(intent2);
                                break;
                            case 3:
                                Intent intent = null;
                                // For genre 3 the information type picks the screen: 1 article, 4
                                // video, 6 album. Other types leave intent null, so nothing opens.
                                switch (vPic.getInformationType()) {
                                    case 1:
                                        //文章
                                        intent = new Intent(PayOrderCompleteActivity.this, NewsDetailsActivity.class);
                                        intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                        break;
                                    case 4:
                                        //视频
                                        intent = new Intent(PayOrderCompleteActivity.this, VideoVitamioActivity.class);
                                        intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                        break;
                                    case 6:
                                        //图册
                                        intent = new Intent(PayOrderCompleteActivity.this, AlbumActivity.class);
                                        intent.putExtra("id", Integer.parseInt(vPic.getImageurl()));
                                        // The album screen also receives the ad's album list,
                                        // which is cast to Serializable to fit putExtra.
                                        intent.putExtra("albumList", (Serializable) vPic.getAlbumList());
                                        break;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                                break;
                            case 4:
                                //球场
                                Intent intent3 = new Intent(PayOrderCompleteActivity.this, BookingCourtActivity.class);
                                intent3.putExtra("id", vPic.getImageurl());
                                startActivity(intent3);
                                break;
                        }
                    }
                }
            });
        }

        orderDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayOrderCompleteActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
            }
        });

        eventParams.clear();
        eventParams.put("courseName", payOrderData.order.resources_name);//被预定球场名称
        // The province comes from application-wide state and is not taken from this order.
        eventParams.put("province", MyApplication.getsProvince());
        //支付完成统计
        MobclickAgent.onEventValue(this, "G3", eventParams, 2);
        //买单支付成功数
        MobclickAgent.onEvent(this, "G2");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics session tracking here; onPause ends it, so the two must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
