/*
 * Reads a single DrivingRangeOrder from "data"; despite the plural accessor name getProducts, it
 * holds one object, not a list.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.DrivingRangeOrder;

public class DrivingRangeOrderType extends BaseModelType {
	@JsonProperty("data")
	private DrivingRangeOrder products;

	public DrivingRangeOrder getProducts() {
		return products;
	}

	public void setProducts(DrivingRangeOrder products) {
		this.products = products;
	}

	
}
