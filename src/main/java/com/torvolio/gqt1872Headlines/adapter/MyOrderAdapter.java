/*
 * Shows orders as item_my_order rows with name, creation time and total price, reusing any row the
 * list passes back. getItem is typed to MyOrder, so a click handler can read the order without a
 * cast. setData only swaps the list reference.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.MyOrder;

import java.util.ArrayList;

/**
 * 我的订单列表：名称、下单时间、金额。点击由 OrderAllFragment 按商家类型打开详情。
 */
public class MyOrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyOrder> orders;

	public MyOrderAdapter(Context context, ArrayList<MyOrder> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setData(ArrayList<MyOrder> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public MyOrder getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
		}
		MyOrder order = orders.get(position);
		((TextView) convertView.findViewById(R.id.item_my_order_nameTv)).setText(order.getName());
		((TextView) convertView.findViewById(R.id.item_my_order_timeTv)).setText(order.getCreatedAt());
		((TextView) convertView.findViewById(R.id.item_my_order_priceTv)).setText("￥" + order.getTotalPrice());
		return convertView;
	}
}
