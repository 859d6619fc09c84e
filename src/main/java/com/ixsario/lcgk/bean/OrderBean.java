package com.ixsario.lcgk.bean;

public class OrderBean {
    /**
     * ID : 1355961675418599456
     * IDX : 1
     * sOrderNo : 20220901202712797557098696
     * dCreateTime : 2022-09-01 20:27:12
     * iStatus : 4
     * dPrice : 0.01
     * bIsPay : false
     * bIsRefund : false
     * sTitle : 无可示例数据
     * sImageSrc : 1
     * iResourceID : 0
     * iResourceType : 0
     * iType : 0
     * sResourceTitle : null
     */

    public String ID;
    public String IDX;
    public String sOrderNo;
    public String dCreateTime;
    //1	待付款	2	待发货	3	待收货	4	待评价	5	已完成	6	待审核	7	退款/售后
    public int iStatus;
    /**
     * The price is a string such as "0.01", so it must be parsed before any arithmetic.
     */
    public String dPrice;
    public boolean bIsPay;
    public boolean bIsRefund;
    public String sTitle;
    public String sImageSrc;
    /**
     * The resource ID is a string, so long IDs such as the sample value are kept as text.
     */
    public String iResourceID;
    public int iResourceType;
    /**
     * 《详情ID》	DataParseHelper .GetResourceType（Type）
     */
    public int iType;
    public String sResourceTitle;
    /**
     * Defaults to "0", which matches neither listed pay type until it is set.
     */
    public String sPayType = "0";//	Type，1-支付宝 2-微信支付
}
