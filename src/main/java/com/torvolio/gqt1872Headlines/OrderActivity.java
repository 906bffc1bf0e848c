/*
 * Shows the user's orders, with a row of type tabs above one OrderAllFragment. Clicking a tab
 * recolours the row and posts an OrderTypeDataEvent carrying the tab's tag on GQTAppBus.main. The
 * fragment, not this activity, does the reloading.
 */
package com.torvolio.gqt1872Headlines;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.event.GQTAppBus;
import com.torvolio.gqt1872Headlines.event.OrderTypeDataEvent;
import com.torvolio.gqt1872Headlines.fragment.OrderAllFragment;
import com.torvolio.gqt1872Headlines.utils.Constants;

/**
 * 我的订单：按商家类型分页签，列表由 OrderAllFragment 显示。每个页签的 tag 是订单类型
 * （"0" 全部，"1".."5" 商家类型）。
 */
public class OrderActivity extends FragmentActivity implements View.OnClickListener {

	private LinearLayout tabsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		findViewById(R.id.activity_order_backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabsLayout = (LinearLayout) findViewById(R.id.activity_order_tabs);
		// Every child of the tab row gets this activity as its listener, so every child must carry
		// a String tag.
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			tabsLayout.getChildAt(i).setOnClickListener(this);
		}
		selectTab(tabsLayout.findViewWithTag(Constants.MY_ORDER_TITLE));
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.activity_order_content, OrderAllFragment.newInstance(), OrderAllFragment.TAG)
					.commit();
		}
	}

	/**
	 * 切换订单类型：OrderAllFragment 收到事件后按该类型重新加载
	 */
	@Override
	public void onClick(View v) {
		selectTab(v);
		GQTAppBus.main.post(new OrderTypeDataEvent((String) v.getTag()));
	}

	/**
	 * Each child is cast to TextView; the selected one turns green and the rest turn grey. A null
	 * argument turns them all grey.
	 */
	private void selectTab(View selected) {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabsLayout.getChildAt(i);
			tab.setTextColor(Color.parseColor(tab == selected ? "#48bf9f" : "#666666"));
		}
	}
}
