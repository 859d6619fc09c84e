/*
 * Channel or live entry with two ways to supply an image: a path in sImageSrc or an int resource
 * in iImageSrc. Which one is set depends on the constructor used.
 */
package com.ixsario.lcgk.bean;

/**
 * 频道
 */

public class ChannelBean {

    public String ID;
    public String sImageSrc, sName;
    public int iImageSrc;


    /**
     * html url
     */
    public String htmUrl;
    /*直播*/
    public ChannelBean(String sName, String sImageSrc) {
        this.sName = sName;
        this.sImageSrc = sImageSrc;
    }
    public ChannelBean() {
    }

    /*频道*/
    public ChannelBean(String sName, int iImageSrc, String htmUrl) {
        // This constructor leaves sImageSrc null, so the image comes only from iImageSrc.
        this.sName = sName;
        this.iImageSrc = iImageSrc;
        this.htmUrl = htmUrl;
    }
    public String sContent;
}
