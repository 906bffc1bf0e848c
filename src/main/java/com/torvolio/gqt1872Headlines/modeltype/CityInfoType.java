/*
 * Binds the "data" object of a response to a CityInfo, added on top of BaseModelType.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CityInfo;

public class CityInfoType extends BaseModelType {
	@JsonProperty("data")
	private CityInfo cityInfo;

	public CityInfo getCityInfo() {
		return cityInfo;
	}

	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}

	
}
