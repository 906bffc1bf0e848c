/*
 * Binds a response's "data" to a single CommenEvalaution; CommenEvalautionsType is the list form
 * of the same payload.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.CommenEvalaution;

public class CommenEvalautionType extends BaseModelType {
	@JsonProperty("data")
	private CommenEvalaution evalaution;

	public CommenEvalaution getEvalaution() {
		return evalaution;
	}

	public void setEvalaution(CommenEvalaution evalaution) {
		this.evalaution = evalaution;
	}
	
}
