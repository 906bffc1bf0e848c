/*
 * Shows one of the user's orders. The header fields come straight from the MyOrder passed as
 * "order". A subclass's loadDetail then fetches the merchant, address and quantity from the server
 * and hands them to showDetail. The three detail views are looked up before loadDetail runs, so
 * the callbacks can fill them. Without a current user, no request is made and only a toast
 * appears.
 */
package com.torvolio.gqt1872Headlines;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.model.MyOrder;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import retrofit.RetrofitError;

/**
 * 我的订单详情的共同部分：显示传入的 "order"（MyOrder），再由子类按订单种类调用
 * OrderService 的详情接口，成功后交给 showDetail。
 */
public abstract class BaseOrderDetailActivity extends BaseSwipeBackActivity {

	/**
	 * Filled only by showDetail; until then they keep whatever text the layout gives them.
	 */
	private TextView merchantTv, addressTv, sizeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_detail);
		setColor(this);
		// The intent must carry a MyOrder under "order", because its name, number, time and total
		// are read without a null check.
		MyOrder order = (MyOrder) getIntent().getSerializableExtra("order");
		findViewById(R.id.my_order_detail_backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.my_order_detail_nameTv)).setText(order.getName());
		((TextView) findViewById(R.id.my_order_detail_orderNoTv)).setText("订单号：" + order.getOrderNo());
		((TextView) findViewById(R.id.my_order_detail_timeTv)).setText("下单时间：" + order.getCreatedAt());
		((TextView) findViewById(R.id.my_order_detail_priceTv)).setText("￥" + order.getTotalPrice());
		merchantTv = (TextView) findViewById(R.id.my_order_detail_merchantTv);
		addressTv = (TextView) findViewById(R.id.my_order_detail_addressTv);
		sizeTv = (TextView) findViewById(R.id.my_order_detail_sizeTv);
		User user = UserServiceImpl.getInstance(this).getCurrentUser();
		if (user == null) {
			Toast.makeText(this, "用户已失效，请重新登录！", Toast.LENGTH_SHORT).show();
		} else {
			loadDetail(ApiServices.getsOrderService(), user.getToken(), order.getOrderNo());
		}
	}

	/**
	 * 调用本种订单的详情接口
	 */
	protected abstract void loadDetail(OrderService orderService, String token, String orderNo);

	/**
	 * Called by subclasses after a successful detail response. Each value gets a Chinese label
	 * prefix, so a null value shows as the text "null" after its label.
	 */
	protected void showDetail(String merchantName, String address, String size) {
		merchantTv.setText("商家：" + merchantName);
		addressTv.setText("地址：" + address);
		sizeTv.setText("数量：" + size);
	}

	protected void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Turns a Retrofit failure into a message through RetrofitErrorHelp and shows it the same way
	 * as a server message.
	 */
	protected void showError(RetrofitError error) {
		showError(RetrofitErrorHelp.getRetrofitErrorMessage(error));
	}
}
