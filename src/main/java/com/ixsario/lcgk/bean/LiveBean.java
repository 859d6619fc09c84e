package com.ixsario.lcgk.bean;

public class LiveBean {

    /**
     * ID : 1320971365000617984
     * sTitle : 延安标识［社/专］5 出租屋系列标识
     * sLiveUrl : 0b0i7isg4aas7cauwfvihag2bpmdaf4q2zia.f40480.m3u8
     * sImageSrc : 6ed64142-5a08-401d-db62-c0cb81008a9c.jpg
     * sLiveStartTime : 2021-12-10
     * sLiveStopTime : 2022-08-30
     * iFavorNumber : 32
     * sNumber :
     * iLiveStatus : 4
     * sMemberImageSrc : c045987a43475192e07ade31d17d7c7d.png
     * sMemberName : 经纪人
     * bIsBooked : true
     */

    public String ID;
    public String sTitle;
    public String sLiveUrl;
    public String sImageSrc;
    /**
     * Start and stop times are plain date strings such as "2021-12-10", not parsed dates.
     */
    public String sLiveStartTime;
    public String sLiveStopTime;
    public int iFavorNumber;
    /**
     * May be empty, as in the sample above.
     */
    public String sNumber;
    /**
     * The live status is a bare int code with no mapping in this class.
     */
    public int iLiveStatus;
    public String sMemberImageSrc;
    public String sMemberName;
    public boolean bIsBooked;
}
