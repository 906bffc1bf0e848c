/*
 * Wraps a single integer count read from the JSON key remain_count.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RemainCount implements Serializable {
	/**
	 * A primitive int, so a missing key leaves 0.
	 */
	@JsonProperty("remain_count")
	private int remain_count;
	

	public int getRemain_count() {
		return remain_count;
	}

	public void setRemain_count(int remain_count) {
		this.remain_count = remain_count;
	}

}
