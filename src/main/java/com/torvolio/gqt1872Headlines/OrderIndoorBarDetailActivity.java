/*
 * Loads the detail of an indoor bar order for BaseOrderDetailActivity.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.OrderIndoorBarDetail;
import com.torvolio.gqt1872Headlines.modeltype.OrderIndoorBarDetailType;
import com.torvolio.gqt1872Headlines.services.OrderService;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 室内吧订单详情（商家类型 2）
 */
public class OrderIndoorBarDetailActivity extends BaseOrderDetailActivity {

	/**
	 * Called once from the base onCreate, and only when a current user exists. A true result flag
	 * fills the detail rows from the indoor bar detail; a false flag or a Retrofit failure shows a
	 * toast instead.
	 */
	@Override
	protected void loadDetail(OrderService orderService, String token, String orderNo) {
		orderService.loadOrderIndoorBarDetail(token, orderNo, new OrderCallBack<OrderIndoorBarDetailType>(this) {
			@Override
			public void success(OrderIndoorBarDetailType data, Response response) {
				if (!data.isResult()) {
					showError(data.getMessage());
				} else {
					OrderIndoorBarDetail detail = data.getOrderIndoorBarDetail();
					showDetail(detail.getMerchantName(), detail.getAddress(), detail.getSize());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showError(error);
			}
		});
	}
}
