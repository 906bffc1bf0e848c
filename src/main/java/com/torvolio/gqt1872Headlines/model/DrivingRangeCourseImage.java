/*
 * BaseImage subtype that carries one extra string, read from JSON key train_id into
 * DrivingRangeCourseId.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DrivingRangeCourseImage extends BaseImage {
    /**
     * Same serialVersionUID value as IndoorBarImage.
     */
    private static final long serialVersionUID = 462583625814588249L;
    @JsonProperty("train_id")
    private String DrivingRangeCourseId;

    public String getDrivingRangeCourseId() {
        return DrivingRangeCourseId;
    }

    public void setDrivingRangeCourseId(String drivingRangeCourseId) {
        DrivingRangeCourseId = drivingRangeCourseId;
    }
}
