package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 省份, handed back to the list screens as an Intent extra. spell and pyIndex feed the letter
 * index.
 */
public class Province implements Serializable {

    private static final long serialVersionUID = 3783635484693729882L;

    @JsonProperty("pro_id")
    private String pro_id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("spell")
    private String spell;

    @JsonProperty("py_index")
    private String pyIndex;

    public String getPro_id() {
        return pro_id;
    }

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }

    public String getPyIndex() {
        return pyIndex;
    }
}
