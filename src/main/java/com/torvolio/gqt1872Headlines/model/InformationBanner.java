/*
 * Holds an int array of image ids; get and set pass the same array reference through.
 */
package com.torvolio.gqt1872Headlines.model;

public class InformationBanner {

    /**
     * 图片ID
     */
    private int[] imgIds;

    public int[] getImgIds() {
        return imgIds;
    }

    public void setImgIds(int[] imgIds) {
        this.imgIds = imgIds;
    }
}
