/*
 * Stand-in for Aliyun number authentication's com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
 * (not on Maven Central), written from this app's calls only. One-key login asks the mobile
 * carrier's gateway for a token over the cellular network; this build has no such gateway, so
 * getLoginToken always answers onTokenFailed, with the code that fits the device (no SIM, no
 * cellular network, or no token to be had), and the app falls back to its SMS login.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final PnsReporter reporter = new PnsReporter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private Runnable pending;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One helper per process; each call makes listener the one that is answered.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /**
     * The app's key for the service.
     */
    public void setAuthSDKInfo(String authSDKInfo) {
        this.authSDKInfo = authSDKInfo;
    }

    /**
     * The look of the authorization page, which opens only once a token can be had.
     */
    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    /**
     * null stops all answers.
     */
    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, after the caller has returned, well within timeout.
     */
    public void getLoginToken(Context context, int timeout) {
        final TokenRet ret;
        if (TextUtils.isEmpty(authSDKInfo)) {
            ret = new TokenRet(ResultCode.CODE_KEY_INVALID, "no key set (setAuthSDKInfo)", "");
        } else if (!hasSim()) {
            ret = new TokenRet(ResultCode.CODE_NO_SIM, "no SIM card", "");
        } else if (!hasCellularNetwork()) {
            ret = new TokenRet(ResultCode.CODE_NO_CELLULAR, "cellular network not enabled", "");
        } else {
            ret = new TokenRet(ResultCode.CODE_GET_TOKEN_FAIL, "no carrier gateway in this build", "");
        }
        quitLoginPage();
        pending = () -> {
            pending = null;
            if (reporter.isLoggerEnable()) {
                Log.d(TAG, "getLoginToken: " + ret.toJsonString() + ", page not opened: " + authUIConfig);
            }
            if (listener != null) {
                listener.onTokenFailed(ret.toJsonString());
            }
        };
        handler.post(pending);
    }

    /**
     * Closes the login request: an answer not yet delivered is dropped.
     */
    public void quitLoginPage() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private boolean hasSim() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @SuppressWarnings("deprecation")
    private boolean hasCellularNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
