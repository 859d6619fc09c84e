/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (the Android client is not on Maven
 * Central), written from this app's calls only: setDebugMode, init. Push is a service that
 * commands the device from outside, so this build has none: init only records that the
 * application asked for it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    /**
     * true logs each call in detail.
     */
    public static void setDebugMode(boolean debugMode) {
        JPushInterface.debugMode = debugMode;
    }

    public static void init(Context context) {
        Log.i(TAG, "no push service in this build; no messages will arrive");
        if (debugMode) {
            Log.d(TAG, "init from " + context.getPackageName());
        }
    }
}
