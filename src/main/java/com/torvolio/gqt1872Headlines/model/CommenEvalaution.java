/*
 * Read-only review row that Jackson fills from the JSON keys user_name, star and content, with
 * only getters exposed to callers.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一条评价：评价人、星级、内容
 */
public class CommenEvalaution {

    @JsonProperty("user_name")
    private String userName;

    /**
     * The rating arrives as text, not a number, so parse it before doing any arithmetic.
     */
    @JsonProperty("star")
    private String star;

    @JsonProperty("content")
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }
}
