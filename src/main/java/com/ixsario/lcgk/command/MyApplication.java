package com.ixsario.lcgk.command;

import android.app.Activity;
import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * desc   : 应用入口。SharedUtils, the toasts and the download records all go through what onCreate
 * sets up here, so it must run before any screen does.
 */
public class MyApplication extends Application {

    /**
     * 微信开放平台 AppID, the same value WXEntryActivity sends with its token request.
     */
    private static final String WX_APP_ID = "YOUR_APP_ID";

    private static MyApplication instance;
    /**
     * 微信接口，登录、分享和支付共用。WXPayEntryActivity replaces it with its own instance.
     */
    public static IWXAPI api;
    /**
     * Open screens, oldest first; MyActivity adds itself in onCreate and removes itself in
     * onDestroy.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 吐司
        ToastUtils.init(this);
        // 下载记录数据库
        LitePal.initialize(this);
        // 注册到微信
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 退出应用：结束所有打开的界面
     */
    public static void AppExit() {
        // A copy is walked, because a finishing screen may remove itself from the list.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
