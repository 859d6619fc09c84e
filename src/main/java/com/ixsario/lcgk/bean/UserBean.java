package com.ixsario.lcgk.bean;

/**
 * 用户信息
 */
public class UserBean {

    public String sImageSrc;
    public String sName;
    public String sNickname;
    public String sPhone;
    public boolean bIsSignInToday;
    /**
     * 1 and 3 are certified members, 2 is a senior member, anything else a basic member.
     */
    public int iLevel;
    public int iFocusNumber;
    public int iFansNumber;
    public int iCoin;
    public int iIntegral;
}
