/*
 * Serializable Merchant subtype that adds a style, a hole value and the list of TeeTime entries
 * read from the JSON key teetimes.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 球场
 */
public class Course extends Merchant implements Serializable {
    private static final long serialVersionUID = -1945957066445413376L;
    @JsonProperty("style")
    private String style;

    /**
     * Declared as ArrayList rather than List, so the setter takes an ArrayList and Jackson builds
     * that concrete type.
     */
    @JsonProperty("teetimes")
    private ArrayList<TeeTime> teeTimes;

    /**
     * hole is kept as a string exactly as received.
     */
    @JsonProperty("hole")
    private String hole;


    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public ArrayList<TeeTime> getTeeTimes() {
        return teeTimes;
    }

    public void setTeeTimes(ArrayList<TeeTime> teeTimes) {
        this.teeTimes = teeTimes;
    }

    public String getHole() {
        return hole;
    }

    public void setHole(String hole) {
        this.hole = hole;
    }


}
