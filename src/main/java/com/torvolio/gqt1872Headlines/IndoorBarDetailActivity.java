/*
 * Reuses CourseDetailActivity but fetches the products from the indoor bar service instead.
 */
package com.torvolio.gqt1872Headlines;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.IndoorBarProductsCallBack;
import com.torvolio.gqt1872Headlines.modeltype.IndoorBarProductType;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 室内吧详情：extra "COURSE"（Merchant）的名称、地址和它的产品
 */
public class IndoorBarDetailActivity extends CourseDetailActivity {

	/**
	 * Runs from the parent's onCreate once mMerchant is set; the response goes to showProducts,
	 * just as for the other merchant types.
	 */
	@Override
	protected void loadProducts() {
		ApiServices.getsIndoorBarService().loadProducts(mMerchant.getId(),
				new IndoorBarProductsCallBack<IndoorBarProductType>(this) {
					@Override
					public void success(IndoorBarProductType data, Response response) {
						showProducts(data, data.getProducts());
					}

					@Override
					public void failure(RetrofitError error) {
						showError(error);
					}
				});
	}
}
