/*
 * Wraps one private preferences file as static save and get methods for booleans, strings and
 * ints, plus named helpers for the user id and a file path. Each call fetches the preferences
 * again from the application instance instead of caching them, and each save commits
 * synchronously.
 */
package com.ixsario.lcgk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsario.lcgk.command.MyApplication;

/**
 * Every value lives in one private preferences file, IXSARIO_LIANCHUANGGUKE, reached through the
 * application instance. The Context parameters below go unused, and calls need MyApplication to
 * exist already.
 */
public class SharedUtils {
    public static void saveBoolean(String key, boolean data) {
        // Each save opens its own editor and commits one key before returning.
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, data);
        editor.commit();
    }


    public static void saveString(String key, String data) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static void saveIngeter(String key, int data) {
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE).edit();
        editor.putInt(key, data);
        editor.commit();
    }



    public static boolean getBoolean(String key) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE);
        // A missing key reads as false, which callers cannot tell apart from a stored false.
        return sp.getBoolean(key, false);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }


    public static int getInteger(String key, int defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("IXSARIO_LIANCHUANGGUKE", Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void saveUserId(Context context, String userId){
        // USER_ID is the same key BrowseUtils reads to scope saved downloads and to check login,
        // so an empty string saved here counts as logged out there.
        saveString("USER_ID",userId);
    }

    public static String getUserId(Context context) {
        return getString("USER_ID", "");
    }

    public static void saveFilePath(String strPath){
        saveString("FILEPATH",strPath);
    }
    public static String getFilePath() {
        return getString("FILEPATH", "");
    }


}
