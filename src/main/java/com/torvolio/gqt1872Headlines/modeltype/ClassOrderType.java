/*
 * Reads the response's "data" object into a ClassOrder, exposed through getProduct and setProduct.
 * Everything else comes from BaseModelType.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.ClassOrder;

/**
 * 
 * @ClassName: ClassOrderType
 * @Description: 获取微课堂订单详情的数据类型
 */
public class ClassOrderType extends BaseModelType {
	@JsonProperty("data")
	private ClassOrder product;

	public ClassOrder getProduct() {
		return product;
	}

	public void setProduct(ClassOrder product) {
		this.product = product;
	}

}
