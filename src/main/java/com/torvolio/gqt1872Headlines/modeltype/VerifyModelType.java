/*
 * Binds the "data" object to one RemainCount, and the wrapper is Serializable so it can be passed
 * whole through Java serialization.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.RemainCount;

import java.io.Serializable;

public class VerifyModelType extends BaseModelType implements Serializable {
    @JsonProperty("data")
    private RemainCount data;

    public void setData(RemainCount data) {
        this.data = data;
    }

    public RemainCount getData() {
        return data;
    }
}
