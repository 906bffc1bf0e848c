/*
 * Shows the merchant passed as "COURSE", with its products as one-line rows. onCreate sets the
 * title and address, binds an empty adapter, then calls loadProducts. Subclasses override
 * loadProducts to call a different service, but every variant ends in showProducts or showError,
 * so the display logic lives here once.
 */
package com.torvolio.gqt1872Headlines;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.DrivingRangeProductsCallBack;
import com.torvolio.gqt1872Headlines.model.Merchant;
import com.torvolio.gqt1872Headlines.model.Product;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.DrivingRangeProductType;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 球场详情：extra "COURSE"（Merchant）的名称、地址和它的产品。练习场、室内吧详情只换取产品的接口。
 */
public class CourseDetailActivity extends Activity {

	/**
	 * Protected so subclasses can read the merchant id in their own loadProducts. It is set before
	 * loadProducts is first called.
	 */
	protected Merchant mMerchant;
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		mMerchant = (Merchant) getIntent().getSerializableExtra("COURSE");
		((TextView) findViewById(R.id.top_title_view)).setText(mMerchant.getName());
		((TextView) findViewById(R.id.merchant_address)).setText(mMerchant.getAddress());
		findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		loadProducts();
	}

	/**
	 * Asks the course service for this merchant's products. DrivingRangeDetailActivity and
	 * IndoorBarDetailActivity replace only this call.
	 */
	protected void loadProducts() {
		ApiServices.getsCourseService().loadProducts(mMerchant.getId(),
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

	/**
	 * Takes the base response type and the product list separately, so each service's response
	 * class can share it. Rows are appended, so calling it twice would list the products twice.
	 */
	protected void showProducts(BaseModelType data, List<Product> products) {
		if (!data.isResult()) {
			Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
		} else if (products == null || products.isEmpty()) {
			Toast.makeText(this, "暂无产品", Toast.LENGTH_SHORT).show();
		} else {
			for (Product product : products) {
				mAdapter.add(product.getName() + "  ￥" + product.getPrice());
			}
		}
	}

	/**
	 * Shows the Retrofit error text and leaves the list as it is.
	 */
	protected void showError(RetrofitError error) {
		Toast.makeText(this, RetrofitErrorHelp.getRetrofitErrorMessage(error), Toast.LENGTH_SHORT).show();
	}
}
