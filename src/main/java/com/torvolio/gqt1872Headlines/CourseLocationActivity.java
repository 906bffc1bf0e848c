/*
 * Lists the merchants passed in the "COURSE" extra, using DrivingRangeHomeAdapter for the rows.
 * The title comes from the "title" extra, and the back button closes the screen.
 */
package com.torvolio.gqt1872Headlines;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.adapter.DrivingRangeHomeAdapter;
import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

/**
 * 商家地图：extra "COURSE" 的商家（球场或练习场），标题为 extra "title"。
 * 地图只是一种画法，这里没有地图 SDK，把商家的名称、地址、距离列出来。
 */
public class CourseLocationActivity extends Activity {

	/**
	 * The extra comes back as a Serializable, so treating it as ArrayList<Merchant> is an
	 * unchecked cast; the warning is silenced for the whole method.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_location);
		((TextView) findViewById(R.id.top_title_view)).setText(getIntent().getCharSequenceExtra("title"));
		findViewById(R.id.top_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The course list sends ArrayList<Course>; Course extends Merchant.
		ArrayList<Merchant> merchants = (ArrayList<Merchant>) getIntent().getSerializableExtra("COURSE");
		((ListView) findViewById(R.id.listview)).setAdapter(new DrivingRangeHomeAdapter(this, merchants));
	}
}
