/*
 * Adapts the course list from OrderCourseListResult to item_order_course_home rows. Each row is
 * bound by an OrderCourseHolder kept in the row's tag. The list is read on each call, so callers
 * change it and then notify the adapter.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.modeltype.OrderCourseListResult;

import holders.OrderCourseHolder;

import java.util.List;

/**
 * 订场首页球场列表，每行由 OrderCourseHolder 绑定。
 */
public class OrderCourseHomeAdapter extends BaseAdapter {

	private Context context;
	private List<OrderCourseListResult.Cources> cources;

	public OrderCourseHomeAdapter(Context context, List<OrderCourseListResult.Cources> cources) {
		this.context = context;
		this.cources = cources;
	}

	@Override
	public int getCount() {
		return cources.size();
	}

	@Override
	public OrderCourseListResult.Cources getItem(int position) {
		return cources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderCourseHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_course_home, parent, false);
			holder = new OrderCourseHolder(convertView);
			// The tag is set once, at inflation, so a recycled row reuses the same holder.
			convertView.setTag(holder);
		} else {
			holder = (OrderCourseHolder) convertView.getTag();
		}
		holder.refreshUI(cources.get(position));
		return convertView;
	}
}
