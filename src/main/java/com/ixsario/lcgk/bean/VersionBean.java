package com.ixsario.lcgk.bean;

/**
 * 版本信息
 */
public class VersionBean {

    public String sVersion;
    public String sIntro;
    public String sUrl;
    /**
     * When true the update dialog cannot be dismissed.
     */
    public boolean bIsForce;
}
