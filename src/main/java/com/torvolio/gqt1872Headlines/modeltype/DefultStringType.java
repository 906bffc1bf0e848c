/*
 * Takes the response's "data" as a plain string, and adds Serializable with a fixed
 * serialVersionUID on top of BaseModelType.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DefultStringType extends BaseModelType implements Serializable {
	
	private static final long serialVersionUID = 8431116469983919454L;

	@JsonProperty("data")
	private String modelString;

	public String getModelString() {
		return modelString;
	}

	public void setModelString(String modelString) {
		this.modelString = modelString;
	}

}
