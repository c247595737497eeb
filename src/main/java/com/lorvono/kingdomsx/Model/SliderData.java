package com.lorvono.kingdomsx.Model;

/**
 * One banner image of the home slider: the URL of the image to show.
 */
public class SliderData {

    private String imgUrl;

    public SliderData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
