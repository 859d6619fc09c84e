package com.ixsario.lcgk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.ui.acty.BrowseActy;
import com.ixsario.lcgk.ui.acty.LoginActy;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录状态、打开网页等公用方法
 */
public class Utils {

    /**
     * A stored USER_ID means logged in.
     */
    public static boolean isLogin(Context context) {
        return !StringUtils.isEmpty(SharedUtils.getString("USER_ID", ""));
    }

    /**
     * Opens the page in the app's own browser screen, which reads it from the "strUrl" extra.
     */
    public static void startBrowse(Context context, String strUrl) {
        Intent intent = new Intent(context, BrowseActy.class).putExtra("strUrl", strUrl);
        // An adapter may hand in a context that is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开链接：本站（包含 URL_NETWORK，不分大小写）的链接在应用内打开，其他链接交给系统浏览器。
     * Empty input does nothing.
     */
    public static void openLiuLanQi(Context context, String strUrl) {
        if (StringUtils.isEmpty(strUrl)) {
            return;
        }
        if (strUrl.toUpperCase().contains(AppConfig.URL_NETWORK.toUpperCase())) {
            startBrowse(context, strUrl);
        } else {
            openLiuLanQi1(context, strUrl);
        }
    }

    /**
     * 用系统浏览器打开链接，whatever its host. Empty input does nothing.
     */
    public static void openLiuLanQi1(Context context, String strUrl) {
        if (StringUtils.isEmpty(strUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法打开该链接");
        }
    }

    /**
     * 闪屏广告：the first advert that has an image, or null when there is none.
     */
    public static BannerBean getAdvUrl(List<BannerBean> list) {
        for (BannerBean bean : list) {
            if (!StringUtils.isEmpty(bean.sImageSrc)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 登录成功：保存用户信息，通知各页面刷新，并关闭登录页。
     * The reply's data is the member: USER_ID is its ID, USER_INFO its raw JSON text and
     * USER_LEVEL its iLevel. A reply without a member shows its message and leaves the screen
     * open.
     */
    public static void loginSuccess(Activity activity, JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            SharedUtils.saveString("USER_ID", data.getString("ID"));
            SharedUtils.saveString("USER_INFO", jsonObject.getString("data"));
            SharedUtils.saveIngeter("USER_LEVEL", data.optInt("iLevel", 0));
        } catch (Exception e) {
            ToastUtils.show(jsonObject.optString("message"));
            return;
        }
        // Subscribers of this event re-read the stored login state.
        EventBus.getDefault().post(new LoginActy());
        activity.finish();
    }

    /**
     * 退出登录：清除保存的用户信息，并通知各页面刷新
     */
    public static void loginOut(Context context) {
        // SharedUtils has no remove, so the values are overwritten with the logged-out defaults.
        SharedUtils.saveString("USER_ID", "");
        SharedUtils.saveString("USER_INFO", "");
        SharedUtils.saveIngeter("USER_LEVEL", 0);
        // Page script calls this on its own thread, and the event object is an activity, which can
        // only be created on a thread with a looper; so the event is posted from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LoginActy());
            }
        });
    }
}
