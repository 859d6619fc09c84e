/*
 * Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.AuthUIConfig (not on
 * Maven Central), with the Builder setters this app's aliyun.BaseUIConfig calls: how the
 * authorization page looks. This build's PhoneNumberAuthHelper keeps it, but never reaches the
 * page, since no token can be had before it.
 */
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    private final Builder builder;

    private AuthUIConfig(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return "AuthUIConfig{statusBarColor=" + builder.statusBarColor + ", lightColor=" + builder.lightColor
                + ", privacyOne=" + builder.privacyOneName + " " + builder.privacyOneUrl
                + ", privacyTwo=" + builder.privacyTwoName + " " + builder.privacyTwoUrl
                + ", switchAccText=" + builder.switchAccText + ", logBtnWidth=" + builder.logBtnWidth
                + ", screenOrientation=" + builder.screenOrientation + "}";
    }

    public static class Builder {

        private int statusBarColor;
        private boolean lightColor;
        private String privacyOneName;
        private String privacyOneUrl;
        private String privacyTwoName;
        private String privacyTwoUrl;
        private String switchAccText;
        private int logBtnWidth;
        private int screenOrientation;

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /** true: dark status bar icons. */
        public Builder setLightColor(boolean lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyOneName = name;
            this.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            this.privacyTwoName = name;
            this.privacyTwoUrl = url;
            return this;
        }

        /** Text of the "other login" entry. */
        public Builder setSwitchAccText(String switchAccText) {
            this.switchAccText = switchAccText;
            return this;
        }

        /** Login button width in dp. */
        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
