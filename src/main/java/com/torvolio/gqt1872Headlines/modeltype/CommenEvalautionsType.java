/*
 * Reads a "data" array into an ArrayList of CommenEvalaution. The list is null rather than empty
 * when the key is missing, and an empty JSON array gives an empty list.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CommenEvalaution;

import java.util.ArrayList;

public class CommenEvalautionsType extends BaseModelType{
	@JsonProperty("data")
	private ArrayList<CommenEvalaution> evalautions;

	public ArrayList<CommenEvalaution> getEvalautions() {
		return evalautions;
	}

	public void setEvalautions(ArrayList<CommenEvalaution> evalautions) {
		this.evalautions = evalautions;
	}
	
}
