package com.welvito.palmlol.modle.bean;

/**
 * A picture of the news banner.
 */
public class NewsRotateBean {
    private String imgUrl;

    public NewsRotateBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
