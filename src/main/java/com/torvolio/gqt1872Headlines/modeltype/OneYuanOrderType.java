/*
 * Reads the "data" object into one OneYuanOrder, reached through getProduct and setProduct. Every
 * other response field comes from BaseModelType.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.OneYuanOrder;

/**
 * 
 * @ClassName: OneYuanOrderType
 * @Description: 一元抢购订单详情的数据类型
 */
public class OneYuanOrderType extends BaseModelType {
	@JsonProperty("data")
	private OneYuanOrder product;

	public OneYuanOrder getProduct() {
		return product;
	}

	public void setProduct(OneYuanOrder product) {
		this.product = product;
	}

	

}
