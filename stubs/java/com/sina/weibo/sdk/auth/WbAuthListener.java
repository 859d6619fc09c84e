/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WbAuthListener (the served 11.11.1 loads
 * an Arm-only native library): the outcome of an IWBAPI.authorize* call.
 */
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {

    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
