/*
 * Reads the "data" array of a response into an ArrayList of Merchant. DrivingRangesType and
 * IndoorBarsType have the same shape under other accessor names.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Merchant;

import java.util.ArrayList;

public class DiscoveryType extends BaseModelType {
	@JsonProperty("data")
	private ArrayList<Merchant> discoveries;

	public ArrayList<Merchant> getDiscoveries() {
		return discoveries;
	}

	public void setDiscoveries(ArrayList<Merchant> discoveries) {
		this.discoveries = discoveries;
	}

	
}
