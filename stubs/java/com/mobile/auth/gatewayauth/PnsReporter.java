/*
 * Stand-in for Aliyun number authentication's reporter (PhoneNumberAuthHelper.getReporter(); the
 * SDK is not on Maven Central): switches the helper's log output.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    private boolean loggerEnable;

    public void setLoggerEnable(boolean loggerEnable) {
        this.loggerEnable = loggerEnable;
    }

    boolean isLoggerEnable() {
        return loggerEnable;
    }
}
