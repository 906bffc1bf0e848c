/*
 * Maps a "data" array onto an ArrayList of TeeTime; the field is package-private, so classes in
 * this package can reach it directly.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.TeeTime;

import java.util.ArrayList;

public class TeeTimeType extends BaseModelType {
    @JsonProperty("data")
    ArrayList<TeeTime> teeTimes;

    public ArrayList<TeeTime> getTeeTimes() {
        return teeTimes;
    }

    public void setTeeTimes(ArrayList<TeeTime> teeTimes) {
        this.teeTimes = teeTimes;
    }
}
