/*
 * Binds an update-check response: "data" becomes an Update with url, version and introduction as
 * Strings, read through the public field.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateType extends BaseModelType{

    @JsonProperty("data")
    public Update data;

    public static class Update{
        @JsonProperty("url")
        public String url;
        @JsonProperty("version")
        public String version;
        @JsonProperty("introduction")
        public String introduction;
    }
}
