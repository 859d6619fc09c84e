/*
 * Plain holder for the six string fields of an Alipay authorization result; it has no logic, and
 * every field starts null.
 */
package com.ixsario.lcgk.bean;

/**
 * 支付宝授权返回
 */

public class AliapyBean {

    /**
     * authCode : 11
     * openId : 222
     * resultStatus : 333
     * result : 444
     * memo : 555
     * resultCode : 66
     */

    public String authCode;
    public String openId;
    public String resultStatus;
    public String result;
    public String memo;
    public String resultCode;
}
