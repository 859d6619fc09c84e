/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo (the served 11.11.1 takes other
 * arguments and loads an Arm-only native library): the app's registration with Weibo.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;

    /**
     * redirectUrl and scope matter only to Weibo's own sign-in service, which this build does not have.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
