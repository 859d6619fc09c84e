/*
 * Forum post with author details, creation time, text, an image string, an optional video URL and
 * interaction counts. Flags record the current user's favorite or approval and whether the post
 * was created from the backstage.
 */
package com.ixsario.lcgk.bean;

public class ReadForumBean {

    public String ID;
    public String IDX;
    public String iClassifyID;
    public String sImageSrc;
    public String sMemberName;
    public String sMemberImageSrc;
    public String dCreateTime;
    public String sContent;
    public String sImages;
    public int iFavorNumber;
    public int iApproveNumber;
    public int iReplyNumber;
    public int iViewNumber;
    public int iReportNumber;
    public boolean bIsFavor;
    public boolean bIsApproved;
    public boolean bIsCreatedByBackstage;
    public String sVideoUrl;
}
