/*
 * Reads the "data" array of a response into an ArrayList of CourseOrderRefund.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CourseOrderRefund;

import java.util.ArrayList;

public class CourseOrderRefundType extends BaseModelType {
	/**
	 * The field is named courseOrderDetails, but its elements are CourseOrderRefund; the JSON key
	 * comes only from the annotation.
	 */
	@JsonProperty("data")
	private ArrayList<CourseOrderRefund> courseOrderDetails;

	public ArrayList<CourseOrderRefund> getCourseOrderDetails() {
		return courseOrderDetails;
	}

	public void setCourseOrderDetails(
			ArrayList<CourseOrderRefund> courseOrderDetails) {
		this.courseOrderDetails = courseOrderDetails;
	}

	
}
