package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

/**
 * Answer of the favourite toggle: "data" is "1" when the news is now a favourite, else "0".
 */
public class FavoriteResult extends BaseModelType {

    @JsonProperty("data")
    private String data;

    public String getData() {
        return data;
    }
}
