/*
 * Shows products in the item_merchant row layout used by the merchant lists, putting the price in
 * the field that merchants use for the address. Rows are recycled through convertView and child
 * views come from ViewHolder.get. setData swaps the list reference only.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.Product;
import com.torvolio.gqt1872Headlines.widgets.ViewHolder;

import java.util.ArrayList;

/**
 * 发现页附近的抢购商品：名称、价格、距离
 */
public class OneYuanHomeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so in-place changes appear after notifyDataSetChanged.
	 */
	private ArrayList<Product> mList;

	public OneYuanHomeAdapter(Context mContext, ArrayList<Product> products) {
		this.mContext = mContext;
		this.mList = products;
	}

	/**
	 * Only swaps the list reference; the caller calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<Product> products) {
		this.mList = products;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_merchant, parent, false);
		}
		Product product = mList.get(position);
		((TextView) ViewHolder.get(convertView, R.id.item_name)).setText(product.getName());
		((TextView) ViewHolder.get(convertView, R.id.item_info)).setText("￥" + product.getPrice());
		((TextView) ViewHolder.get(convertView, R.id.item_distance)).setText(product.getDistance() + "km");
		return convertView;
	}
}
