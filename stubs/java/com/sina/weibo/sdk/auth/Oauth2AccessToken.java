/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (the served 11.11.1
 * loads an Arm-only native library): the signed-in user's id. This build's IWBAPI never signs
 * anyone in, so it never hands one out.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String uid;

    public Oauth2AccessToken(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
