/*
 * Binds the "data" array to an ArrayList of Merchant, as DiscoveryType and IndoorBarsType do. The
 * list is null when "data" is absent and empty for an empty array.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

public class DrivingRangesType extends BaseModelType {
	@JsonProperty("data")
	private ArrayList<Merchant> drivingRangeCourses;

	public ArrayList<Merchant> getDrivingRangeCourses() {
		return drivingRangeCourses;
	}

	public void setDrivingRangeCourses(
			ArrayList<Merchant> drivingRangeCourses) {
		this.drivingRangeCourses = drivingRangeCourses;
	}

	
}
