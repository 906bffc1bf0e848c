/*
 * Serializable Requestable subtype that holds the best coupon under JSON key best_user_coupon and
 * the full coupon list under key list.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrderVoucher extends Requestable implements Serializable {

	private static final long serialVersionUID = -2296553434347164934L;

	// 最优，
	@JsonProperty("best_user_coupon")
	private Voucher best_user_coupon;

	// 所有
	@JsonProperty("list")
	private List<Voucher> user_coupons;

	public Voucher getBest_user_coupon() {
		return best_user_coupon;
	}

	public void setBest_user_coupon(Voucher best_user_coupon) {
		this.best_user_coupon = best_user_coupon;
	}

	/**
	 * Accessor names use the singular user_coupon, yet they read and write the user_coupons list
	 * that Jackson fills from the list key.
	 */
	public List<Voucher> getUser_coupon() {
		return user_coupons;
	}

	public void setUser_coupon(List<Voucher> user_coupons) {
		this.user_coupons = user_coupons;
	}

	
	
	
}
