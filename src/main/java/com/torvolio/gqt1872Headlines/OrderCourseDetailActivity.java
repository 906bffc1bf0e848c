/*
 * Loads the detail of a course order for BaseOrderDetailActivity.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.CourseOrderDetail;
import com.torvolio.gqt1872Headlines.modeltype.CourseOrderDetailType;
import com.torvolio.gqt1872Headlines.services.OrderService;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 球场订单详情（商家类型 4）
 */
public class OrderCourseDetailActivity extends BaseOrderDetailActivity {

	/**
	 * Runs once from the base onCreate when a user is logged in. On a true result flag, the course
	 * order detail's merchant name, address and size fill the three detail rows; any other outcome
	 * ends in a toast.
	 */
	@Override
	protected void loadDetail(OrderService orderService, String token, String orderNo) {
		orderService.loadCourseOrderDetail(token, orderNo, new OrderCallBack<CourseOrderDetailType>(this) {
			@Override
			public void success(CourseOrderDetailType data, Response response) {
				if (!data.isResult()) {
					showError(data.getMessage());
				} else {
					CourseOrderDetail detail = data.getCourseOrderDetail();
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
