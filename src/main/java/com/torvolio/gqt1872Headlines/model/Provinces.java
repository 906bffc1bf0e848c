/*
 * Splits a region response into two lists of Province, read from the JSON keys "hot" and "nomorl".
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Either list stays null when its key is absent from the JSON.
 */
public class Provinces {
	@JsonProperty("hot")
	List<Province> hotRegions;
	
	@JsonProperty("nomorl")
	List<Province> nomorRegions;
	public List<Province> getHotRegions() {
		return hotRegions;
	}

	public void setHotRegions(List<Province> hotRegions) {
		this.hotRegions = hotRegions;
	}

	public List<Province> getNomorRegions() {
		return nomorRegions;
	}

	public void setNomorRegions(List<Province> nomorRegions) {
		this.nomorRegions = nomorRegions;
	}
	
}
