package com.ixsario.lcgk.bean;

public class CountryBean {

    /**
     * sImageSrc : static/images/flag/cn.png
     * sChineseName : 中国
     * sCode : +86
     * sCountryOrRegion : China
     * sNumber : 86
     */

    public String sImageSrc;
    public String sChineseName;
    /**
     * Per the sample above, sCode keeps the leading plus sign and sNumber holds only the digits.
     */
    public String sCode;
    public String sCountryOrRegion;
    public String sNumber;
}
