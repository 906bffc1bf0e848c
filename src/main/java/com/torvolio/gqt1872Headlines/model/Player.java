/*
 * Serializable player bound from the JSON keys id and name, both kept as strings, so the "-1"
 * marker in id is compared as text.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 打球人. An id of "-1" marks the "add player" row.
 */
public class Player implements Serializable {

    private static final long serialVersionUID = 4285284609617830940L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
