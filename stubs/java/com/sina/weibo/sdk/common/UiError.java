/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.common.UiError (the served 11.11.1 loads an
 * Arm-only native library): why a sign-in failed.
 */
package com.sina.weibo.sdk.common;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
