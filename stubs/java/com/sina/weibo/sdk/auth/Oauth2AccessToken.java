/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (the served 11.11.1
 * loads an Arm-only native library): the signed-in user's id, which this build's IWBAPI hands
 * out when the user agrees on the consent page.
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
