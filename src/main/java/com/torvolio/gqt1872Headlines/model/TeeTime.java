/*
 * Holds one tee-time record from JSON: ids, course name, date-time, price, maxNum, useNum and
 * status. All of these are kept as strings, set through @JsonProperty keys and exposed by getters
 * and setters. The fixed serialVersionUID keeps serialized instances readable across field edits.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TeeTime implements Serializable {

	private static final long serialVersionUID = 6061702821026423415L;
	@JsonProperty("price")
	private String price;// 价格
	@JsonProperty("courseId")
	private String courseId;
	/**
	 * The key "courseNAME" must match the payload's casing exactly, because Jackson matches
	 * property names case-sensitively by default.
	 */
	@JsonProperty("courseNAME")
	private String courseNAME;
	@JsonProperty("dateTime")
	private String dateTime;
	/**
	 * maxNum and useNum are strings, so counting or comparing them needs parsing first: as text,
	 * "9" sorts after "10".
	 */
	@JsonProperty("maxNum")
	private String maxNum;
	@JsonProperty("resId")
	private String resId;
	@JsonProperty("status")
	private String status;
	@JsonProperty("ttId")
	private String ttId;
	@JsonProperty("useNum")
	private String useNum;
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getCourseNAME() {
		return courseNAME;
	}
	public void setCourseNAME(String courseNAME) {
		this.courseNAME = courseNAME;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTtId() {
		return ttId;
	}
	public void setTtId(String ttId) {
		this.ttId = ttId;
	}
	public String getUseNum() {
		return useNum;
	}
	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

}
