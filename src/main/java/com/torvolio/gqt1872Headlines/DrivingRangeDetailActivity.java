/*
 * Reuses CourseDetailActivity's screen and display and changes only where the products come from.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.DrivingRangeProductsCallBack;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeProductType;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 练习场详情：extra "COURSE"（Merchant）的名称、地址和它的产品
 */
public class DrivingRangeDetailActivity extends CourseDetailActivity {

	/**
	 * Same flow as the parent: the merchant id goes to the driving range service, and success and
	 * failure go to the shared showProducts and showError.
	 */
	@Override
	protected void loadProducts() {
		ApiServices.getsDrivingRangeService().loadProducts(mMerchant.getId(),
				new DrivingRangeProductsCallBack<DrivingRangeProductType>(this) {
					@Override
					public void success(DrivingRangeProductType data, Response response) {
						showProducts(data, data.getProducts());
					}

					@Override
					public void failure(RetrofitError error) {
						showError(error);
					}
				});
	}
}
