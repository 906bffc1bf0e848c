/*
 * Response model whose data field deserializes a list of NewsDetailsResult.Comment, the nested
 * comment type, not the empty top-level Comment class.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;

import java.util.List;

public class CommentResult extends BaseModelType {
    @JsonProperty("data")
    private List<NewsDetailsResult.Comment> data;

    public List<NewsDetailsResult.Comment> getData() {
        return data;
    }

    public void setData(List<NewsDetailsResult.Comment> data) {
        this.data = data;
    }
}
