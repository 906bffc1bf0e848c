/*
 * Holds a single OrderVoucher read from "data"; despite the plural class name, it is one object,
 * not a list.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.OrderVoucher;

public class MyOrderCouponsType extends BaseModelType {
	@JsonProperty("data")
	private OrderVoucher orderVoucher;

	public OrderVoucher getOrderVoucher() {
		return orderVoucher;
	}

	public void setOrderVoucher(OrderVoucher orderVoucher) {
		this.orderVoucher = orderVoucher;
	}

	
}
