/*
 * Shows a list of orders, picking the row layout and holder from each order's status. Each
 * holder's refreshUI receives the context and the order. getItemViewType returns the status
 * itself, so ListView recycles a row only for another order with the same status. As a result, the
 * holder read back from a view's tag always has the class that its case created.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType.OrderListData;

import holders.OrderListCancleHolder;
import holders.OrderListNoPayHolder;
import holders.OrderListPayHolder;
import holders.OrderListSucessHolder;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Held by reference from the caller. getCount calls size() on it, so it must be non-null.
	 */
	private List<OrderListData> orderListData;

	public OrderListAdapter(Context context, List<OrderListData> informationList) {
		this.context = context;
		this.orderListData = informationList;
	}

	@Override
	public int getCount() {
		return orderListData.size();
	}

	@Override
	public Object getItem(int position) {
		return orderListData == null ? null : orderListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OrderListData orderData = orderListData.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// The status picks the holder: 0 NoPay, 1 Pay, 2 Cancle, 8 Sucess. Any other status
		// gets the Pay row, which only shows the order and opens its details.
		int type_id = orderData.status;
		switch (type_id) {
		case 0:
			OrderListNoPayHolder orderListNoPayHolder;
			// Each row view is inflated once. Later binds of a recycled view reuse the tagged
			// holder and only call refreshUI.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_order_list_nopay, null);
				orderListNoPayHolder = new OrderListNoPayHolder(convertView);
				convertView.setTag(orderListNoPayHolder);
			} else {
				orderListNoPayHolder = (OrderListNoPayHolder) convertView
						.getTag();
			}
			orderListNoPayHolder.refreshUI(context,orderData);
			break;
		case 2:
			OrderListCancleHolder orderListCancleHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_order_list_cancle, null);
				orderListCancleHolder = new OrderListCancleHolder(convertView);
				convertView.setTag(orderListCancleHolder);
			} else {
				orderListCancleHolder = (OrderListCancleHolder) convertView.getTag();
			}
			orderListCancleHolder.refreshUI(context,orderData);
			break;
		case 1:
		default:
			OrderListPayHolder orderListPayHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_order_list_pay, null);
				orderListPayHolder = new OrderListPayHolder(convertView);
				convertView.setTag(orderListPayHolder);
			} else {
				orderListPayHolder = (OrderListPayHolder) convertView
						.getTag();
			}
			orderListPayHolder.refreshUI(context,orderData);
			break;
		// Status 8 inflates the same pay layout as case 1 but binds it with OrderListSucessHolder.
		// Because its view type is 8, a row holding a Pay holder is never handed to this case, so
		// the cast stays valid.
		case 8:
			OrderListSucessHolder orderListSucessHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_order_list_pay, null);
				orderListSucessHolder = new OrderListSucessHolder(convertView);
				convertView.setTag(orderListSucessHolder);
			} else {
				orderListSucessHolder = (OrderListSucessHolder) convertView
						.getTag();
			}
			orderListSucessHolder.refreshUI(context,orderData);
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		if (orderListData != null && position < orderListData.size()) {
			// Android requires view types from 0 to getViewTypeCount() minus 1, so status must
			// stay between 0 and 8.
			return orderListData.get(position).status;
		}
		// Positions outside the list return BaseAdapter's default view type, 0.
		return super.getItemViewType(position);
	}

	/**
	 * Nine slots make status 8 a valid view type. Statuses 3 to 7 hold slots and use the Pay row.
	 */
	private static final int viewTypeCount = 9;

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
