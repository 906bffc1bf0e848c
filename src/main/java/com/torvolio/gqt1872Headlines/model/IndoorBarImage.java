/*
 * BaseImage subtype that adds a bar id read from JSON key bar_id; it has the same shape as
 * DrivingRangeCourseImage.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IndoorBarImage extends BaseImage {
    private static final long serialVersionUID = 462583625814588249L;
    @JsonProperty("bar_id")
    private String barId;

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }
}
