/*
 * News item with view, reply, favorite and approval counts, plus whether the current user
 * favorited or approved it.
 */
package com.ixsario.lcgk.bean;

public class NewsBean {

    public String ID;
    /*资讯标题*/
    public String sTitle;
    public String sImageSrc;
    public String sNewsClassifyName;
    public int iViewNumber;
    public int iReplyNumber;
    public int iFavorNumber;
    public int iApproveNumber;
    public boolean bIsFavor;
    public boolean bIsApproved ;
}
