/*
 * Course summary holding a title, an ID, a cover image, and the expert's name and unit.
 */
package com.ixsario.lcgk.bean;

public class CurriculumBean {

    public String sTitle, ID;
    public String sImageSrc;
    public String sExpertName;
    public String sExpertUnitName;

}
