/*
 * Reads the response's "data" object into a Cities instance.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Cities;

public class CityType extends BaseModelType {
	@JsonProperty("data")
	private Cities cities;

	/**
	 * The accessors are named regions, but the JSON key stays "data" through the field annotation.
	 */
	public Cities getRegions() {
		return cities;
	}

	public void setRegions(Cities cities) {
		this.cities = cities;
	}
	
}
