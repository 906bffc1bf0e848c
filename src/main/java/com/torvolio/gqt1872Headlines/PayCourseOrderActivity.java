/*
 * Pays for an existing course order through WeChat and confirms the result with the server.
 * onCreate fills the summary from intent extras. The pay button disables itself and requests
 * payment parameters with appCrmPay, which sendToWeChat hands to the WeChat SDK. payRequested
 * links that request to the next onResume, which asks queryWxoder whether the order is paid and
 * opens PayOrderCompleteActivity when it is. OneYuanOrderPayActivity also uses sendToWeChat.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.model.AppPayResult;
import com.torvolio.gqt1872Headlines.model.WXPayConfirmData;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 支付球场订单：显示传入的订单，用微信支付。支付请求发出后，回到本界面时向服务器查询订单
 * 是否已付：已付则进入支付完成界面，未付则提示，订单保持未支付。
 */
public class PayCourseOrderActivity extends BaseSwipeBackActivity {
	/** 支付方式：微信 */
	private static final int PAY_TYPE_WX = 1;

	/**
	 * The order being paid; its order_no is used for both the payment and the status query.
	 */
	private OrderCrmType.OrderCrm order;
	/**
	 * Kept from the intent to show on screen and to pass on to the completion screen.
	 */
	private String peopleNum;
	private TextView payTv;
	private OrderService orderService;
	/** 已向微信发出支付请求，等回到本界面时查询结果 */
	private boolean payRequested;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_course_order);
		setColor(this);
		order = (OrderCrmType.OrderCrm) getIntent().getSerializableExtra("order");
		peopleNum = getIntent().getStringExtra("peopleNum");
		orderService = ApiServices.getsOrderService();

		((TextView) findViewById(R.id.activity_pay_course_order_courtNameTv)).setText(getIntent().getStringExtra("courtName"));
		((TextView) findViewById(R.id.activity_pay_course_order_goodsTv)).setText(order.goods_name);
		((TextView) findViewById(R.id.activity_pay_course_order_descTv)).setText(order.description);
		((TextView) findViewById(R.id.activity_pay_course_order_timeTv)).setText(getIntent().getStringExtra("dataStr")
				+ " " + getIntent().getStringExtra("weekStr") + " " + getIntent().getStringExtra("timeStr"));
		((TextView) findViewById(R.id.activity_pay_course_order_peopleNumTv)).setText(peopleNum + "人");
		((TextView) findViewById(R.id.activity_pay_course_order_priceTv)).setText("￥" + getIntent().getStringExtra("priceStr"));
		((TextView) findViewById(R.id.activity_pay_course_order_orderNoTv)).setText("订单号：" + order.order_no);
		// 从订单列表/详情进入时带有剩余支付时间（秒）
		long time = getIntent().getLongExtra("time", 0);
		// For example, 125 seconds shows "剩余支付时间 2分5秒". With no extra, or 0, the remaining-time
		// view keeps its layout text.
		if (time > 0) {
			((TextView) findViewById(R.id.activity_pay_course_order_remainTv)).setText("剩余支付时间 " + time / 60 + "分" + time % 60 + "秒");
		}
		findViewById(R.id.activity_pay_course_order_backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payTv = (TextView) findViewById(R.id.activity_pay_course_order_payTv);
		payTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled until the appCrmPay call answers, so repeated taps cannot start
				// overlapping payment requests; both callbacks enable it again.
				payTv.setEnabled(false);
				pay();
			}
		});
	}

	/**
	 * 取微信支付参数并发起支付
	 */
	private void pay() {
		orderService.appCrmPay(order.order_no, PAY_TYPE_WX, new Callback<AppPayResult>() {
			@Override
			public void success(AppPayResult result, Response response) {
				payTv.setEnabled(true);
				if (!result.isResult()) {
					Toast.makeText(PayCourseOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				AppPayResult.OrderPayResult data = result.getData();
				if (!sendToWeChat(PayCourseOrderActivity.this, data)) {
					Toast.makeText(PayCourseOrderActivity.this, "微信支付未完成", Toast.LENGTH_SHORT).show();
				}
				// Set even when WeChat refused the request, so the next onResume still asks the
				// server about the order.
				payRequested = true;
			}

			@Override
			public void failure(RetrofitError error) {
				payTv.setEnabled(true);
				Toast.makeText(PayCourseOrderActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (payRequested) {
			// Cleared before querying, so each payment request leads to at most one status query.
			payRequested = false;
			queryPayResult();
		}
	}

	/**
	 * 向服务器确认微信支付结果
	 */
	private void queryPayResult() {
		orderService.queryWxoder(order.order_no, new Callback<WXPayConfirmData>() {
			@Override
			public void success(WXPayConfirmData data, Response response) {
				// finish removes this screen, so pressing Back on the completion screen does not
				// return to an order that is already paid.
				if (data.isResult()) {
					Intent intent = new Intent(PayCourseOrderActivity.this, PayOrderCompleteActivity.class);
					intent.putExtra("orderNo", order.order_no);
					intent.putExtra("peopleNum", peopleNum);
					startActivity(intent);
					finish();
				} else {
					// An unpaid order keeps this screen open, and tapping pay again starts a new
					// request.
					Toast.makeText(PayCourseOrderActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(PayCourseOrderActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 把服务器给的支付参数交给微信；false 表示微信没有接下这笔支付
	 */
	static boolean sendToWeChat(Context context, AppPayResult.OrderPayResult data) {
		PayReq req = new PayReq();
		req.appId = data.appId;
		req.partnerId = data.partnerId;
		req.prepayId = data.prepayId;
		// The server field pack_age fills the SDK's packageValue.
		req.packageValue = data.pack_age;
		req.nonceStr = data.nonceStr;
		req.timeStamp = data.timeStamp;
		req.sign = data.sign;
		// The API object is built without an app id, then registered with the id from the server
		// response before the request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(data.appId);
		return api.sendReq(req);
	}
}
