package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 商家 (练习场、室内吧、课堂、球场). typeId "1" driving range, "2" indoor bar, "3" class,
 * "4" course. Passed to the detail and map screens as the "COURSE" extra.
 */
public class Merchant implements Serializable {

    private static final long serialVersionUID = -2654114268676155968L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("type_id")
    private String typeId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("address")
    private String address;

    /**
     * Relative picture path on the image host.
     */
    @JsonProperty("cover")
    private String cover;

    /**
     * 距离 (km), as text.
     */
    @JsonProperty("distance")
    private String distance;


    public String getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

}
