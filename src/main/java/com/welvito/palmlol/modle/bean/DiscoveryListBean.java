/*
 * Immutable holder for one list entry: an int image value and a title, both set once in the
 * constructor and only read through the two getters afterwards.
 */
package com.welvito.palmlol.modle.bean;

public class DiscoveryListBean {
    private int imgUrl;
    private String title;

    public DiscoveryListBean(int imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
