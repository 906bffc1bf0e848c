/*
 * A driving range list whose row binding all comes from MerchantListAdapter, here with plain
 * Merchant items.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;

import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

/**
 * 练习场列表
 */
public class DrivingRangeHomeAdapter extends MerchantListAdapter<Merchant> {

	public DrivingRangeHomeAdapter(Context mContext, ArrayList<Merchant> courses) {
		super(mContext, courses);
	}
}
