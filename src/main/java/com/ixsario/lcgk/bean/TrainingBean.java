/*
 * Plain field holder for one home-page training item, with no logic.
 */
package com.ixsario.lcgk.bean;

/**
 * 首页培训
 */
public class TrainingBean {

    public String ID;
    public String sImageSrc;
    public String sTitle;
}
