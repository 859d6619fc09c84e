/*
 * Banner entry holding an ID, a link URL and an image path.
 */
package com.ixsario.lcgk.bean;

public class BannerBean {
    public String ID, sUrl, sImageSrc;

    /**
     * Takes the image before the URL, which differs from the field declaration order.
     */
    public BannerBean(String ID, String sImageSrc, String sUrl) {
        this.ID = ID;
        this.sImageSrc = sImageSrc;
        this.sUrl = sUrl;
    }
}
