/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory (the served 11.11.1 loads
 * an Arm-only native library). Weibo sign-in goes through the Weibo app or Weibo's web page,
 * neither of which this build has, so the IWBAPI made here answers every sign-in with onError
 * ("Weibo app not installed"), on the main thread after the caller returns.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new NotInstalledApi();
    }

    private static class NotInstalledApi implements IWBAPI {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private AuthInfo authInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(WbAuthListener listener) {
            fail(listener, "Weibo app not installed and no web sign-in in this build");
        }

        @Override
        public void authorizeClient(WbAuthListener listener) {
            fail(listener, "Weibo app not installed");
        }

        @Override
        public void authorizeWeb(WbAuthListener listener) {
            fail(listener, "no web sign-in in this build");
        }

        /**
         * Starts no sign-in screen, so no activity result belongs to a sign-in.
         */
        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        }

        private void fail(WbAuthListener listener, String detail) {
            UiError error = new UiError(-1, "Weibo sign-in unavailable for " + authInfo.getAppKey(), detail);
            handler.post(() -> listener.onError(error));
        }
    }
}
