/*
 * Lists the reviews of the merchant whose id comes in the "id" extra. onCreate binds an empty
 * string adapter to the list and starts one request. The callback then either fills the adapter or
 * shows a toast.
 */
package com.torvolio.gqt1872Headlines;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.CommenEvalaution;
import com.torvolio.gqt1872Headlines.modeltype.CommenEvalautionsType;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 全部评价：extra "id" 商家的评价列表
 */
public class CommenEvaluationAllActivity extends Activity {

	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commen_evaluation_all);
		findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts empty; rows are added only by the success callback, one row per review.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		loadEvaluations(getIntent().getStringExtra("id"));
	}

	private void loadEvaluations(String merchantId) {
		ApiServices.getsOrderService().queryComments(merchantId,
				new OrderCallBack<CommenEvalautionsType>(this) {
					@Override
					public void success(CommenEvalautionsType data, Response response) {
						// A false result flag is treated as an error, even though the HTTP call
						// itself succeeded.
						if (!data.isResult()) {
							Toast.makeText(CommenEvaluationAllActivity.this, data.getMessage(),
									Toast.LENGTH_SHORT).show();
						} else if (data.getEvalautions() == null || data.getEvalautions().isEmpty()) {
							Toast.makeText(CommenEvaluationAllActivity.this, "暂无评价",
									Toast.LENGTH_SHORT).show();
						} else {
							// Each row is two lines. For example, user "u1" with 5 stars and
							// content "ok" gives "u1  5星" on the first line and "ok" on the
							// second.
							for (CommenEvalaution evalaution : data.getEvalautions()) {
								mAdapter.add(evalaution.getUserName() + "  " + evalaution.getStar()
										+ "星\n" + evalaution.getContent());
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// Network or conversion failures land here, and the list stays empty.
						Toast.makeText(CommenEvaluationAllActivity.this,
								RetrofitErrorHelp.getRetrofitErrorMessage(error),
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
