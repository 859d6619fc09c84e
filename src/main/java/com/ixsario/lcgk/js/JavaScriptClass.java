/*
 * Bridges a WebView page to the app: each method annotated with @JavascriptInterface is callable
 * from the page's JavaScript and turns that call into an app action. Most methods post a
 * SubscribeBean carrying a fixed integer code and a payload on the default EventBus, leaving the
 * work to whichever subscriber handles that code. The rest act directly on the activity given to
 * the constructor: they finish it, start other screens, open a browser, log out, or open a WeChat
 * mini program. Code 11 is posted both by refreshFind and by the default branch of pageBack(int).
 */
package com.ixsario.lcgk.js;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.ui.acty.MainActivity;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.MyOrderListActy;
import com.ixsario.lcgk.ui.acty.OneKeyLoginActy;
import com.ixsario.lcgk.util.StringUtils;
import com.ixsario.lcgk.util.Utils;
import com.ixsario.lcgk.wxapi.WeChatShareUtils;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JavaScriptClass {
    /**
     * Hosting activity; it is the Context for every intent and utility call here and is what the
     * back methods finish.
     */
    private MyActivity mContent;

    public JavaScriptClass(MyActivity content) {
        mContent = content;
    }

    @JavascriptInterface
    public void pageBack() {
        mContent.finish();
    }
    @JavascriptInterface
    public void pageBack(int type) {
        // The type chooses the destination. Cases 1 and 2 start a screen and leave this one open,
        // while 3, 4 and every other value also finish it; for example pageBack(7) falls to
        // default, posts code 11 (the same as refreshFind) and then finishes.
        switch (type) {
            case 1:
                mContent.startActivity(new Intent(mContent,MainActivity.class));
                break;
            case 2:
                mContent.startActivity(new Intent(mContent, OneKeyLoginActy.class));
                break;
            case 3:
                // Posts a bare Integer rather than a SubscribeBean, so it reaches only subscribers
                // whose parameter type matches Integer.
                EventBus.getDefault().post(3);
                mContent.finish();
                break;
            case 4:
                MyOrderListActy.start(mContent);
                mContent.finish();
                break;
            default:
                EventBus.getDefault().post(new SubscribeBean(11, ""));
                mContent.finish();
                break;
        }

    }

    @JavascriptInterface
    public void loginOs() {
        // Subscribers dispatch on these codes, so renumbering one moves the call to a different
        // handler; codes 0 and 1 carry a null payload.
        EventBus.getDefault().post(new SubscribeBean(0, null));
    }

    @JavascriptInterface
    public void getOpenId() {
        EventBus.getDefault().post(new SubscribeBean(1, null));
    }

    @JavascriptInterface
    public void dowloadData(String json) {
        EventBus.getDefault().post(new SubscribeBean(2, json));

    }
    @JavascriptInterface
    public void uploadImg(int num) {
        // The payload here is the boxed int count, unlike the string payloads the other methods
        // post.
        EventBus.getDefault().post(new SubscribeBean(3, num));

    }
    @JavascriptInterface
    public void payAction(String json) {
        EventBus.getDefault().post(new SubscribeBean(4, json));

    }
    @JavascriptInterface
    public void isTencent() {
        EventBus.getDefault().post(new SubscribeBean(5, ""));

    }
    @JavascriptInterface
    public void openTencent() {
        EventBus.getDefault().post(new SubscribeBean(6, ""));

    }
    @JavascriptInterface
    public void getVersion() {
        EventBus.getDefault().post(new SubscribeBean(7, ""));
    }
    @JavascriptInterface
    public void getNavHight() {
        EventBus.getDefault().post(new SubscribeBean(9, ""));
    }
    @JavascriptInterface
    public void isDownload(String json) {
        EventBus.getDefault().post(new SubscribeBean(10, json));
    }
    @JavascriptInterface
    public void refreshFind() {
        EventBus.getDefault().post(new SubscribeBean(11, ""));

    }
    @JavascriptInterface
    public void jumpBrowser(String url) {
        Utils.openLiuLanQi(mContent,url);
    }
    @JavascriptInterface
    public void loginOut() {

        Utils.loginOut(mContent);
    }

    @JavascriptInterface
    public void shareAction(String json) {

        EventBus.getDefault().post(new SubscribeBean(8, json));
    }

    @JavascriptInterface
    public void openApplets(String json) {
        // Expects JSON with string keys "userName" and "path". If the text is not JSON or a key is
        // missing, the exception is caught and no mini program is opened.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String userName = jsonObject.getString("userName");
            String path = jsonObject.getString("path");
            WeChatShareUtils.openApplets(mContent, "WECHAT_APP_ID_PLACEHOLDER", userName, path);
        } catch (Exception e) {

        }

    }
    @JavascriptInterface
    public void dowloadFile(String url){
        ToastUtils.show(url+"下载文件");
        // The toast shows the raw url, but the browser receives the path returned by
        // StringUtils.getImgPath.
        Utils.openLiuLanQi1(mContent, StringUtils.getImgPath(url));
    }
}
