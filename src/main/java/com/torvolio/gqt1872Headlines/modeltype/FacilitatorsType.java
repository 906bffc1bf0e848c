/*
 * Reads the "data" array of a response into an ArrayList of Facilitator. The list is held
 * alongside BaseModelType and replaced whole by the setter.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Facilitator;

import java.util.ArrayList;

public class FacilitatorsType extends BaseModelType{
	@JsonProperty("data")
	private ArrayList<Facilitator> facilitators;

	public ArrayList<Facilitator> getFacilitators() {
		return facilitators;
	}

	public void setFacilitators(ArrayList<Facilitator> facilitators) {
		this.facilitators = facilitators;
	}
	
}
