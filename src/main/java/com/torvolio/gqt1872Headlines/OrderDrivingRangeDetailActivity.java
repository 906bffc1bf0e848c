/*
 * Loads the detail of a driving range order for BaseOrderDetailActivity.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.OrderDrivingRangeDetail;
import com.torvolio.gqt1872Headlines.modeltype.OrderDrivingRangeDetailType;
import com.torvolio.gqt1872Headlines.services.OrderService;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 练习场订单详情（商家类型 1 和 5）
 */
public class OrderDrivingRangeDetailActivity extends BaseOrderDetailActivity {

	/**
	 * Uses loadOrderDrivingRangeDetail with the token and order number. The server's message is
	 * shown when the result flag is false; a successful response passes the merchant name, address
	 * and size to showDetail.
	 */
	@Override
	protected void loadDetail(OrderService orderService, String token, String orderNo) {
		orderService.loadOrderDrivingRangeDetail(token, orderNo, new OrderCallBack<OrderDrivingRangeDetailType>(this) {
			@Override
			public void success(OrderDrivingRangeDetailType data, Response response) {
				if (!data.isResult()) {
					showError(data.getMessage());
				} else {
					OrderDrivingRangeDetail detail = data.getOrderDrivingRangeDetail();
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
