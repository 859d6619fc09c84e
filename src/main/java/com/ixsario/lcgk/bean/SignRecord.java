package com.ixsario.lcgk.bean;

/**
 * 签到日历中的一天。An empty record (no sDate) is a blank padding cell.
 */
public class SignRecord {

    /**
     * sDate : 2022-07-01
     */
    public String sDate;
    public boolean bIsToday;
    public boolean bIsSigned;
    public boolean bIsTomorrow;
}
