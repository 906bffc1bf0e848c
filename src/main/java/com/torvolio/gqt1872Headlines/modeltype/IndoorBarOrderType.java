/*
 * Reads one IndoorBarOrder from the response's "data" key and exposes it as product through a
 * getter and setter.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.IndoorBarOrder;

public class IndoorBarOrderType extends BaseModelType {
	@JsonProperty("data")
	private IndoorBarOrder product;

	public IndoorBarOrder getProduct() {
		return product;
	}

	public void setProduct(IndoorBarOrder product) {
		this.product = product;
	}

	
}
