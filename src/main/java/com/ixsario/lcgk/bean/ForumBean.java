/*
 * Forum board summary; the article count is kept as a string.
 */
package com.ixsario.lcgk.bean;

public class ForumBean {

    public String ID;
    public String sName;
    public String sImageSrc;
    public String iArticleNumber;
}
