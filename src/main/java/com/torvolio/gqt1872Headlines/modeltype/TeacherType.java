/*
 * Binds the "data" object to one Coache, and the wrapper is Serializable so it can be passed
 * through Java serialization.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Coache;

import java.io.Serializable;

public class TeacherType extends BaseModelType implements Serializable {
    /**
     * Pinned so serialized instances stay compatible with compatible versions of the class.
     */
    private static final long serialVersionUID = -1754145592549144139L;
    @JsonProperty("data")
    private Coache coache;

    public Coache getCoache() {
        return coache;
    }

    public void setCoache(Coache coache) {
        this.coache = coache;
    }
}
