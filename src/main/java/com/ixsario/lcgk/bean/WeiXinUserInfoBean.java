package com.ixsario.lcgk.bean;

/**
 * 微信用户信息。The field names are the keys of WeChat's userinfo reply.
 */
public class WeiXinUserInfoBean {

    public String openid;
    public String nickname;
    public String headimgurl;
    public String unionid;
}
