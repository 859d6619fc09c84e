/*
 * Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.ResultCode (not on
 * Maven Central): the failure codes this stand-in's PhoneNumberAuthHelper reports, with the
 * meanings the service documents for them.
 */
package com.mobile.auth.gatewayauth;

public final class ResultCode {

    /** No SIM card detected. */
    public static final String CODE_NO_SIM = "600007";
    /** The cellular network is not enabled. */
    public static final String CODE_NO_CELLULAR = "600008";
    /** Failed to obtain the token. */
    public static final String CODE_GET_TOKEN_FAIL = "600011";
    /** The key (AppID / AppKey) could not be parsed. */
    public static final String CODE_KEY_INVALID = "600017";

    private ResultCode() {
    }
}
