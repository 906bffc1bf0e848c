/*
 * Binds merchants, or any subtype of Merchant, to item_merchant rows showing name, address and
 * distance. Rows are recycled through convertView, and child views are fetched with
 * ViewHolder.get. setData swaps the backing list and leaves the notify call to the caller.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.Merchant;
import com.torvolio.gqt1872Headlines.widgets.ViewHolder;

import java.util.ArrayList;

/**
 * 商家列表（球场、练习场、抢购商家）：名称、地址、距离
 */
public class MerchantListAdapter<T extends Merchant> extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so a caller can also change the list in place and then notify the
	 * adapter.
	 */
	private ArrayList<T> mList;

	public MerchantListAdapter(Context mContext, ArrayList<T> courses) {
		this.mContext = mContext;
		this.mList = courses;
	}

	/**
	 * Only swaps the list reference; the caller calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<T> courses) {
		this.mList = courses;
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
		// A new row is inflated only when none is offered for reuse. Otherwise the old row's texts
		// are overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_merchant, parent, false);
		}
		Merchant merchant = mList.get(position);
		((TextView) ViewHolder.get(convertView, R.id.item_name)).setText(merchant.getName());
		((TextView) ViewHolder.get(convertView, R.id.item_info)).setText(merchant.getAddress());
		((TextView) ViewHolder.get(convertView, R.id.item_distance)).setText(merchant.getDistance() + "km");
		return convertView;
	}
}
