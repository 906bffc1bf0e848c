/*
 * Reads a course list response: "data" holds a Cour object whose "cources" array becomes a list of
 * Cources. Each course carries address, coordinates, price, picture and style as strings. The
 * nested classes are static with public fields, which lets Jackson build and fill them without
 * accessors.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrderCourseListResult extends BaseModelType {

    @JsonProperty("data")
    private Cour data;

    public Cour getData() {
        return data;
    }

    public void setData(Cour data) {
        this.data = data;
    }

    public static class Cour {


        @JsonProperty("cources")
        public List<Cources> cources;
    }

    public static class Cources {

        @JsonProperty("address")
        public String address;

        @JsonProperty("crm_resources_Id")
        public String crm_resources_Id;

        @JsonProperty("distance")
        public String distance;

        @JsonProperty("hole")
        public String hole;

        /**
         * lat and lng arrive as strings and are not parsed here.
         */
        @JsonProperty("lat")
        public String lat;

        @JsonProperty("lng")
        public String lng;

        @JsonProperty("memberPrice")
        public String memberPrice;

        @JsonProperty("name")
        public String name;

        @JsonProperty("picture")
        public String picture;

        @JsonProperty("style")
        public String style;
    }

}
