/*
 * Reads the "data" array into an ArrayList of Merchant, the same element type that DiscoveryType
 * and DrivingRangesType use.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

public class IndoorBarsType extends BaseModelType {
	@JsonProperty("data")
	private ArrayList<Merchant> indoorBars;

	public ArrayList<Merchant> getIndoorBars() {
		return indoorBars;
	}

	public void setIndoorBars(ArrayList<Merchant> indoorBars) {
		this.indoorBars = indoorBars;
	}

}
