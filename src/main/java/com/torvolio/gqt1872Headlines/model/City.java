package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 城市. ProvincesService also delivers provinces as City. spell and pyIndex feed the letter
 * index.
 */
public class City {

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
