package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One picture of a product or merchant; the file name is a path relative to the image host.
 */
public class BaseImage implements Serializable {

    private static final long serialVersionUID = -6713479332030190726L;

    @JsonProperty("file_name")
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
