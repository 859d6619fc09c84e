package com.ixsario.lcgk.bean;

/**
 * 课程 / 培训资源
 */
public class ResourceBean {

    public String ID;
    public String sTitle;
    /**
     * A relative path; the adapters put URL_NETWORK in front of it.
     */
    public String sImageSrc;
    public String sMemberName;
    public String sMemberImageSrc;
    public double dPerPrice;
    public int iPerCoin;
    /**
     * Number of people who added the course to their plan; 0 hides the count.
     */
    public long iPlanNumber;
    public int iChapterNumber;
}
