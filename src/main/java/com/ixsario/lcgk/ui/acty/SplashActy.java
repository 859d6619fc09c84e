/*
 * Shows a full-screen splash page, asks for consent on first use, then sends an advertisement
 * request before handing off to the next screen. If the stored "IS_AGREE" flag is false, a
 * ReminderDialog is shown, and only onClickAgree continues the flow. With consent, getAdvList
 * initialises the push and X5 SDKs and posts request type 0. Both success and error start a
 * 3-second background timer that opens MainActivity or GuideActivity. If the ad image is shown and
 * tapped with a matching link, isStart stops that timer from navigating.
 */
package com.ixsario.lcgk.ui.acty;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.BannerBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.dialog.ReminderDialog;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc   : 闪屏页
 **/
public class SplashActy extends MyActivity implements OkhttpUtils.OkHttpListener, ReminderDialog.OnClickReminderListener {
    /**
     * Written on the UI thread by the ad click and read by the timer thread in turnToMain, hence
     * volatile.
     */
    private volatile boolean isStart;
    private Intent intent;
    private ImageView ivImg;
    private BannerBean bannerBean;
    private List<BannerBean> allList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Set before the layout id is returned, so the splash is full-screen from its first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.acty_splash;
    }

    @Override
    protected void initView() {
        ivImg = findViewById(R.id.ivImg);
        okhttpUtils = new OkhttpUtils(this, this);
        // Until the user agrees, no SDK is initialised and no network request is sent;
        // onClickAgree resumes from getAdvList.
        if (!SharedUtils.getBoolean("IS_AGREE")) {
            new ReminderDialog(this, this, AppUtils.getScreenHW(this)[0]).builder().show();
        } else {
            getAdvList();
        }
    }

    @Override
    public void onClickAgree() {
        getAdvList();
    }

    /**
     * Sleeps 3000 ms on a plain thread and then calls turnToMain from that thread; because of the
     * finally block, an interrupt still leads to navigation.
     */
    private void startTime() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                } finally {
                    turnToMain();
                }
            }
        }.start();
    }


    private void turnToMain() {
        // Set when an ad click has already left this screen, so the timer does not open a second
        // screen.
        if (isStart) {
            return;
        }
        // A stored "isFirst" true goes straight to MainActivity; otherwise the guide screen is
        // shown.
        if (SharedUtils.getBoolean("isFirst")) {
            intent = new Intent(SplashActy.this, MainActivity.class);
        } else {
            intent = new Intent(SplashActy.this, GuideActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
    }


    /**
     * 获取首页广告组
     */
    private void getAdvList() {
        // SDK setup runs here rather than in initView, so it happens only after consent.
        inintSDK();
        try {
            JSONObject object = new JSONObject();
            showDialog();
            // Type 0 tags this request so that success handles it in case 0.
            okhttpUtils.postAsync(AppConfig.API_ADV_GFTLIST, object.toString(), 0);
        } catch (Exception e) {
            // If building or sending the request throws, the timer still starts, so the splash
            // never stalls.
            startTime();
        }
    }

    @Override
    public void success(int type, String json) {
        try {
            hideDialog();
            JSONObject jsonObject = new JSONObject(json);
            // Returning here still runs the finally block, so an unsuccessful reply still leads on
            // after 3 seconds.
            if (!jsonObject.getBoolean("success")) {
                return;
            }
            switch (type) {
                case 0:
                    allList.clear();
                    allList.addAll(gson.fromJson(jsonObject.getString("data"), new TypeToken<List<BannerBean>>() {
                    }.getType()));
                    // May be null, in which case the layout's own image stays and no click handler
                    // is set.
                    bannerBean = Utils.getAdvUrl(allList);
                    if (bannerBean != null) {
                        Glide.with(this).load(StringUtils.getImgPath(bannerBean.sImageSrc)).into(ivImg);
                        ivImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utils.openLiuLanQi(SplashActy.this, bannerBean.sUrl);
                                // The case-insensitive match means a link to the app's own server
                                // ends the splash at once; other links leave the timer running.
                                if (!StringUtils.isEmpty(bannerBean.sUrl) && bannerBean.sUrl.toUpperCase().contains(AppConfig.URL_NETWORK.toUpperCase())) {
                                    isStart = true;
                                    finish();
                                }
                            }
                        });
                    }
                    break;
            }

        } catch (Exception ex) {
        } finally {
            // Runs once for each reply, whether parsing succeeded, threw or returned early.
            startTime();
        }
    }

    @Override
    public void error(int type, String msg) {
        hideDialog();
        startTime();
    }

    /**
     * 初始化SDK
     */
    private void inintSDK() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
