package com.pelrato.model;

/**
 * One slider banner of the home screen, by its image address.
 */
public class BannerBean {

    public String bannerurl;

    public BannerBean(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getBannerurl() {
        return bannerurl;
    }
}
