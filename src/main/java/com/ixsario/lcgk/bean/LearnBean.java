/*
 * Learning-progress record. The resource ID and progress are strings, the progress being a
 * formatted percentage like the 100.00% in the sample, while iResourceType is an int.
 */
package com.ixsario.lcgk.bean;

public class LearnBean {
    /**
     * ID : 1335002065500426240
     * sResourceTitle : 数字化诊疗技术在辅助矫正设计与治疗中的应用
     * sExpertImageSrc : 9632dba8-a27b-9f8b-b29e-db40d94d1f54.jpg
     * iResourceType : 1
     * iResourceID : 1335115686557847552
     * dProgress : 100.00%
     */

    public String ID;
    public String sResourceTitle;
    public String sExpertName;
    public String sExpertImageSrc;
    public int iResourceType;
    public String iResourceID;
    public String dProgress;
}
