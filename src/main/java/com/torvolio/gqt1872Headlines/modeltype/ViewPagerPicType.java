/*
 * Maps a response whose "data" is a JSON array onto a List of ViewPagerPic, one entry per element
 * in array order.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;

import java.util.List;

public class ViewPagerPicType extends BaseModelType {
    @JsonProperty("data")
    private List<ViewPagerPic> viewPagerPics;

    public List<ViewPagerPic> getViewPagerPics() {
        return viewPagerPics;
    }

    public void setViewPagerPics(List<ViewPagerPic> viewPagerPics) {
        this.viewPagerPics = viewPagerPics;
    }
}
