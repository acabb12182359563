package com.welvito.palmlol.modle.bean;

/**
 * A row of the discovery list: its icon, a drawable resource id, and its title.
 */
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
