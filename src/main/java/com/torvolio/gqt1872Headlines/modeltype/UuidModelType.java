/*
 * Binds the "data" object to one UuidModel; the accessors getmUuidModel and setmUuidModel follow
 * the field name.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.UuidModel;

public class UuidModelType extends BaseModelType {

    @JsonProperty("data")
    private UuidModel mUuidModel;

    public UuidModel getmUuidModel() {
        return mUuidModel;
    }


    public void setmUuidModel(UuidModel mUuidModel) {
        this.mUuidModel = mUuidModel;
    }
}
