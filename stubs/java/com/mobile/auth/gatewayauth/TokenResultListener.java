/*
 * Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.TokenResultListener
 * (not on Maven Central): how PhoneNumberAuthHelper answers. Each argument is a TokenRet as JSON.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
