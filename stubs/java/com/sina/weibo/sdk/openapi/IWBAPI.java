/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.IWBAPI (the served 11.11.1 takes an
 * Activity first in every authorize call and loads an Arm-only native library), with the members
 * this app calls.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {

    void registerApp(Context context, AuthInfo authInfo);

    /** Through the Weibo app if there is one, else the web page. */
    void authorize(WbAuthListener listener);

    /** Through the Weibo app only. */
    void authorizeClient(WbAuthListener listener);

    /** Through the web page only. */
    void authorizeWeb(WbAuthListener listener);

    /** Hands on an activity result that may belong to a sign-in. */
    void authorizeCallback(int requestCode, int resultCode, Intent data);
}
