/*
 * Static helpers that read display metrics, a framework dimension and the package manager. Callers
 * use them to convert sizes between dp and px, size views to the screen, and check, name or launch
 * installed apps. Each method keeps no state and reads only from the context it is given. Lookups
 * that can fail return 0, an empty string or false, or do nothing, instead of throwing.
 */
package com.ixsario.lcgk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸、单位换算和应用信息
 */
public class AppUtils {

    /**
     * dp 转 px，四舍五入。For example, 40 dp at density 3 gives 120 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds instead of truncating: 10 dp at density 2.625
        // gives 26.25 + 0.5, so 26, and 11 dp gives 28.875 + 0.5, so 29.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same conversion as dip2px, under the name PlanFragment uses.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 3 is 33.33 + 0.5, so 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 屏幕宽高（像素）：[0] 为宽，[1] 为高
     */
    public static int[] getScreenHW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 状态栏高度（像素）；取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier looks the dimen up by name in the framework package and returns 0 when it
        // does not exist, hence the 0 fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 当前应用的版本名；取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest does not set one.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean hasPackage(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动某个应用；未安装或没有启动页时什么也不做
     */
    public static void openApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs NEW_TASK, otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
