package com.ixsario.lcgk.bean;

import java.util.List;

/**
 * 签到信息
 */
public class SignBean {

    public SignInInfoBean SignInInfo;
    /**
     * One record per day of the month. CenterFragment clears and refills this list in place.
     */
    public List<SignRecord> rows;

    public static class SignInInfoBean {
        /**
         * A number, not a boolean: 0 means not yet signed in today.
         */
        public int bIsSignInToday;
        public int iContinuousSignInDays;
    }
}
