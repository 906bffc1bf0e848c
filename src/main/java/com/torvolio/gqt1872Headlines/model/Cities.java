/*
 * Groups City entries into two lists read from JSON: hot regions under key hot and the rest under
 * key nomorl.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Cities {

    @JsonProperty("hot")
    List<City> hotRegions;

    /**
     * The JSON key is nomorl as written; renaming it stops the mapping.
     */
    @JsonProperty("nomorl")
    List<City> nomorRegions;

    public List<City> getHotRegions() {
        return hotRegions;
    }

    public void setHotRegions(List<City> hotRegions) {
        this.hotRegions = hotRegions;
    }

    public List<City> getNomorRegions() {
        return nomorRegions;
    }

    public void setNomorRegions(List<City> nomorRegions) {
        this.nomorRegions = nomorRegions;
    }


}
