/*
 * Immutable holder for the image address of one banner page.
 */
package com.welvito.palmlol.modle.bean;

public class NewsRotateBean {
    private String imgUrl;

    public NewsRotateBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
