/*
 * Holds the fields of a WeChat payment request as plain public strings.
 */
package com.ixsario.lcgk.wxapi;

public class WxPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
