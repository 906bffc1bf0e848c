package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of every response: {"result": bool, "message": str}. Subclasses bind the payload from
 * "data".
 */
public class BaseModelType {

    @JsonProperty("result")
    private boolean result;

    @JsonProperty("message")
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
