package com.ixsario.lcgk.bean;

public class MeetingBean {
    /**
     * ID : 1350920849408208896
     * IDX : 14
     * sTitle : 供应链高质量发展策略研究暨CNEM新供应链的顶层设计
     * sImageSrc : 6c033e5c-b6ef-639c-2841-e6d4da1fb916.jpg
     * iType : 1
     * sStartTime : 2022-07-15 16:0000
     */

    public String ID;
    public String IDX;
    public String sTitle;
    public String sImageSrc;
    public int iType;
    /**
     * The start time is the raw string from the payload and is never parsed here.
     */
    public String sStartTime;
}
