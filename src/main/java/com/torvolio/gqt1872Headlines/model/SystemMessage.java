/*
 * Read-only message bound by Jackson from id, title, content, created_at and read. Every field is
 * a String, so the unread check compares read with the text "0" rather than a number.
 */
package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 系统消息. read is "0" while unread; createdAt is "yyyy-MM-dd HH:mm".
 */
public class SystemMessage {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("created_at")
    private String createdAt;

    /**
     * A null here, from a missing key, does not equal "0", so a caller testing for unread must
     * decide how to treat it.
     */
    @JsonProperty("read")
    private String read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRead() {
        return read;
    }
}
