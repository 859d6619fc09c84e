/*
 * Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.WBAPIFactory (the served 11.11.1 loads
 * an Arm-only native library). Weibo's sign-in service is not rebuilt: with no Weibo app here,
 * authorize goes to the consent page, and the IWBAPI made here answers it as a user who agrees,
 * with onComplete and the token of this device's Weibo account (its id made at the first sign-in
 * and kept in the stand-in's preferences). authorizeClient needs the Weibo app and answers
 * onError. Every answer comes on the main thread after the caller returns.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import java.security.SecureRandom;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new ConsentApi(context);
    }

    private static class ConsentApi implements IWBAPI {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SharedPreferences account;
        private AuthInfo authInfo;

        ConsentApi(Context context) {
            account = context.getSharedPreferences("weibo_account", Context.MODE_PRIVATE);
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(WbAuthListener listener) {
            authorizeWeb(listener);
        }

        @Override
        public void authorizeClient(WbAuthListener listener) {
            UiError error = new UiError(-1, "Weibo sign-in unavailable for " + authInfo.getAppKey(), "Weibo app not installed");
            handler.post(() -> listener.onError(error));
        }

        /**
         * The user agrees on the consent page: the token of this device's account.
         */
        @Override
        public void authorizeWeb(WbAuthListener listener) {
            String uid = account.getString("uid", null);
            if (uid == null) {
                uid = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
                account.edit().putString("uid", uid).apply();
            }
            Oauth2AccessToken token = new Oauth2AccessToken(uid);
            handler.post(() -> listener.onComplete(token));
        }

        /**
         * The consent page here answers at once, so no activity result belongs to a sign-in.
         */
        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        }
    }
}
