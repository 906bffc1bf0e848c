/*
 * Reads one CourseOrderRefund from "data"; CourseOrderRefundType reads the same element type as a
 * list.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CourseOrderRefund;

public class CourseOrderRefundDetailType extends BaseModelType {
	@JsonProperty("data")
	private CourseOrderRefund order;

	public CourseOrderRefund getOrder() {
		return order;
	}

	public void setOrder(CourseOrderRefund order) {
		this.order = order;
	}

	
}
