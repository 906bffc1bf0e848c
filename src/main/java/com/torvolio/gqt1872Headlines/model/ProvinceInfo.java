/*
 * Carries a province id and name from JSON, mapped by @JsonProperty, on top of Requestable.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProvinceInfo extends Requestable {
	
	private static final long serialVersionUID = -3698645391517122999L;
	@JsonProperty("province_id")
	private String provinceId;
	@JsonProperty("province_name")
	private String province_name;
	/**
	 * The accessors use provinceId while province_name keeps its underscores; Jackson takes both
	 * JSON keys from the field annotations.
	 */
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	
	
}
