/*
 * Response model whose public data field wraps one remaintime value, a long read from JSON key
 * remaintime.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

public class OutTime extends BaseModelType{



    @JsonProperty("data")
    public Remaintime data;


    public static class Remaintime {

        @JsonProperty("remaintime")
        public long remaintime;

    }



}
