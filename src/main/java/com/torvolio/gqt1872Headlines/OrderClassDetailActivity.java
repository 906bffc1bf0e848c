/*
 * Loads the detail of a class order for BaseOrderDetailActivity.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.OrderTeacherClassDetail;
import com.torvolio.gqt1872Headlines.modeltype.OrderTeacherClassDetailType;
import com.torvolio.gqt1872Headlines.services.OrderService;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 课堂订单详情（商家类型 3）
 */
public class OrderClassDetailActivity extends BaseOrderDetailActivity {

	/**
	 * Called from the base onCreate with the user's token. A false result flag shows the server
	 * message; otherwise the class detail's merchant name, address and size go to showDetail.
	 * Transport failures go to showError.
	 */
	@Override
	protected void loadDetail(OrderService orderService, String token, String orderNo) {
		orderService.loadClassOrderDetail(token, orderNo, new OrderCallBack<OrderTeacherClassDetailType>(this) {
			@Override
			public void success(OrderTeacherClassDetailType data, Response response) {
				if (!data.isResult()) {
					showError(data.getMessage());
				} else {
					OrderTeacherClassDetail detail = data.getClassDetail();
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
