/*
 * Wraps a single CourseOrderDetail taken from the response's "data" key, added to BaseModelType
 * and reached through a getter and setter of the same name.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CourseOrderDetail;

public class CourseOrderDetailType extends BaseModelType {
	@JsonProperty("data")
	private CourseOrderDetail courseOrderDetail;

	public CourseOrderDetail getCourseOrderDetail() {
		return courseOrderDetail;
	}

	public void setCourseOrderDetail(CourseOrderDetail courseOrderDetail) {
		this.courseOrderDetail = courseOrderDetail;
	}

	
}
