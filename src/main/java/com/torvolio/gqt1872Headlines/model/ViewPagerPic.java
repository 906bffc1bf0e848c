package com.torvolio.gqt1872Headlines.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Banner / ad picture. genre 1 (or none) opens imageurl as a web link; 2 topic, 3 news, 4 court
 * booking, with the id in imageurl. For news, informationType picks the screen (1 article, 4 video,
 * 6 album with albumList).
 */
public class ViewPagerPic {

    @JsonProperty("name")
    private String name;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("imageurl")
    private String imageurl;

    @JsonProperty("genre")
    private Integer genre;

    @JsonProperty("information_type")
    private int informationType;

    @JsonProperty("AlbumList")
    private List<InformationResult.AlbumList> albumList;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Integer getGenre() {
        return genre;
    }

    public int getInformationType() {
        return informationType;
    }

    public List<InformationResult.AlbumList> getAlbumList() {
        return albumList;
    }
}
