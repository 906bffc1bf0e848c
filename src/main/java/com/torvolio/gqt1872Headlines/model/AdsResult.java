/*
 * Response model whose data field deserializes, through Jackson key names, into a list of
 * ViewPagerPic. The nested Ads class maps advertisement fields but is not the element type of
 * data.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

import java.util.List;

public class AdsResult extends BaseModelType {
    @JsonProperty("data")
    private List<ViewPagerPic> data;

    public static class Ads{
        @JsonProperty("id")
        public int id;
        @JsonProperty("type_id")
        public int type_id;
        @JsonProperty("name")
        public String name;
        @JsonProperty("cover")
        public String cover;
        /**
         * Start and end dates stay raw strings; nothing here parses them.
         */
        @JsonProperty("start_date")
        public String start_date;
        @JsonProperty("end_date")
        public String end_date;
        @JsonProperty("imageurl")
        public String imageurl;
    }
    public List<ViewPagerPic> getData() {
        return data;
    }

    public void setData(List<ViewPagerPic> data) {
        this.data = data;
    }

}
