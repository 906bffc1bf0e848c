/*
 * Places a one-yuan deal order for a product and pays for it through WeChat. onCreate computes and
 * shows the total. On the first click, the pay button creates the order; once the server returns
 * an order number, it goes straight to requesting payment parameters, which are passed to WeChat
 * through PayCourseOrderActivity.sendToWeChat. Later clicks skip creation and only retry the
 * payment.
 */
package com.torvolio.gqt1872Headlines;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OneYuanCallBack;
import com.torvolio.gqt1872Headlines.model.AppPayResult;
import com.torvolio.gqt1872Headlines.model.Product;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanOrderType;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import java.math.BigDecimal;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 一元抢购下单：为 extra "product" 下 extra "remain_count" 份的订单，再用微信支付。
 */
public class OneYuanOrderPayActivity extends Activity {
	/** 支付方式：微信 */
	private static final int PAY_TYPE_WX = 1;

	private Product mProduct;
	/**
	 * Number of units ordered; it defaults to 1 when the "remain_count" extra is absent.
	 */
	private int mCount;
	/**
	 * Unit price times count, as a plain decimal string; it is shown on screen and sent as the
	 * order total.
	 */
	private String mTotalPrice;
	/** 已下的订单号；再次点支付时不再下单 */
	private String mOrderNo;
	private TextView mPayStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_yuan_order_pay);
		mProduct = (Product) getIntent().getSerializableExtra("product");
		mCount = getIntent().getIntExtra("remain_count", 1);
		// For example, a price of 1 with a count of 3 gives "3". BigDecimal keeps the product
		// exact, and toPlainString keeps exponent notation out of the text.
		mTotalPrice = new BigDecimal(mProduct.getPrice()).multiply(new BigDecimal(mCount)).toPlainString();
		((TextView) findViewById(R.id.product_name)).setText(mProduct.getName());
		((TextView) findViewById(R.id.buy_number)).setText("数量：" + mCount);
		((TextView) findViewById(R.id.price)).setText("￥" + mTotalPrice);
		mPayStatus = (TextView) findViewById(R.id.pay_status);
		findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mOrderNo stays null if creation failed, so the next click tries to create the
				// order again.
				if (mOrderNo == null) {
					createOrder();
				} else {
					pay();
				}
			}
		});
	}

	/**
	 * The merchant sent is the first one in the product's merchant list, so that list must not be
	 * empty.
	 */
	private void createOrder() {
		// The detail screen opens this one only for a logged-in user.
		String token = UserServiceImpl.getInstance(this).getCurrentUser().getToken();
		ApiServices.getsOneYuanService().orderCreateWithCoupon(token,
				mProduct.getMerchants().get(0).getId(), String.valueOf(mCount), mTotalPrice,
				mProduct.getId(), mProduct.getPrice(), mProduct.getName(), "0", null,
				new OneYuanCallBack<OneYuanOrderType>(this) {
					@Override
					public void success(OneYuanOrderType data, Response response) {
						if (!data.isResult()) {
							Toast.makeText(OneYuanOrderPayActivity.this, data.getMessage(),
									Toast.LENGTH_SHORT).show();
						} else {
							// Stored before paying, so a failed or abandoned payment can be
							// retried without creating a second order.
							mOrderNo = data.getProduct().getOrderNo();
							pay();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(OneYuanOrderPayActivity.this,
								RetrofitErrorHelp.getRetrofitErrorMessage(error),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 取微信支付参数并交给微信
	 */
	private void pay() {
		// Calls the general order service's appPay with the stored order number;
		// PayCourseOrderActivity uses appCrmPay instead.
		ApiServices.getsOrderService().appPay(mOrderNo, PAY_TYPE_WX, new Callback<AppPayResult>() {
			@Override
			public void success(AppPayResult result, Response response) {
				// A false result flag means there are no payment parameters, so WeChat is not
				// called and the status text stays unchanged.
				if (!result.isResult()) {
					Toast.makeText(OneYuanOrderPayActivity.this, result.getMessage(),
							Toast.LENGTH_SHORT).show();
					return;
				}
				AppPayResult.OrderPayResult data = result.getData();
				// false: WeChat took no payment, so the order stays unpaid.
				if (!PayCourseOrderActivity.sendToWeChat(OneYuanOrderPayActivity.this, data)) {
					mPayStatus.setText("订单" + mOrderNo + "未支付");
					Toast.makeText(OneYuanOrderPayActivity.this, "微信支付未完成", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(OneYuanOrderPayActivity.this,
						RetrofitErrorHelp.getRetrofitErrorMessage(error), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
