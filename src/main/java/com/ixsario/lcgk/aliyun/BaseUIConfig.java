package com.ixsario.lcgk.aliyun;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;

import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.AppUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * desc   : 一键登录授权页配置。The page shows the user agreement and privacy policy as its two
 * privacy links and offers "其他方式登录", which ends in the token listener's failure path and so
 * opens the regular login screen.
 */
public class BaseUIConfig {

    private final Activity mActivity;
    private final PhoneNumberAuthHelper mAuthHelper;
    /**
     * Screen width in dp that the current page configuration was built for.
     */
    private int mScreenWidthDp;

    private BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper authHelper) {
        return new BaseUIConfig(activity, authHelper);
    }

    /**
     * 配置授权页，在 getLoginToken 之前调用
     */
    public void configAuthPage() {
        // OneKeyLoginActy stores the screen width in dp before creating this config.
        mScreenWidthDp = OneKeyLoginActy.iWidth;
        // Android 8.0 refuses a fixed orientation on a translucent page, so there it follows the
        // screen below.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setAppPrivacyOne("《用户协议》", HtmlUrl.RICHVIEW + "&state=0")
                .setAppPrivacyTwo("《隐私政策》", HtmlUrl.RICHVIEW + "&state=1")
                .setSwitchAccText("其他方式登录")
                // 登录按钮左右各留 30dp
                .setLogBtnWidth(mScreenWidthDp - 60)
                .setScreenOrientation(orientation)
                .create());
    }

    /**
     * The screen may have changed while the page was away (e.g. a split screen); the page is then
     * configured again for the new width.
     */
    public void onResume() {
        int widthDp = AppUtils.px2dip(mActivity, AppUtils.getScreenHW(mActivity)[0]);
        if (widthDp != mScreenWidthDp) {
            OneKeyLoginActy.iWidth = widthDp;
            configAuthPage();
        }
    }
}
