/*
 * Lists the merchants in a one-yuan deal, using the MerchantListAdapter rows for name, address and
 * distance unchanged.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;

import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

/**
 * 一元抢购详情里参加活动的商家
 */
public class OneYuanMerchantsAdapter extends MerchantListAdapter<Merchant> {

	public OneYuanMerchantsAdapter(Context mContext, ArrayList<Merchant> courses) {
		super(mContext, courses);
	}
}
