/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory (the served 11.11.1 loads
 * an Arm-only native library). Weibo sign-in goes through the Weibo app or Weibo's web page,
 * neither of which this build has, so the IWBAPI made here answers every sign-in with onError
 * ("Weibo app not installed"), on the main thread after the caller returns.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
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

        /** Request code of a sign-in screen this API would start. */
        private static final int REQUEST_CODE_SIGN_IN = 0x5742;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private AuthInfo authInfo;
        private WbAuthListener pending;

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
         * A result for the sign-in request code ends a sign-in still waiting: cancelled when the
         * user backed out, else failed, since no token can come back here.
         */
        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE_SIGN_IN || pending == null) {
                return;
            }
            WbAuthListener listener = pending;
            pending = null;
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(-1, "sign-in failed", "no token returned"));
            }
        }

        private void fail(WbAuthListener listener, String detail) {
            pending = listener;
            final UiError error = authInfo == null
                    ? new UiError(-1, "registerApp has not been called", detail)
                    : new UiError(-1, "Weibo sign-in unavailable for " + authInfo.getAppKey(), detail);
            handler.post(() -> {
                if (pending == listener) {
                    pending = null;
                    listener.onError(error);
                }
            });
        }
    }
}
