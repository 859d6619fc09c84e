/*
 * Wraps Weibo SDK sign-in for a given Context. initSdk builds AuthInfo from the app key, redirect
 * URL and scope list, creates the IWBAPI and registers it. It must run before any start method,
 * because those call through mWBAPI, which is null until then. The three start methods call the
 * SDK's authorize, authorizeClient and authorizeWeb. Of these, only startAuth passes the resulting
 * Oauth2AccessToken on, by posting it to the EventBus; the others only show a toast.
 */
package com.ixsario.lcgk.sina;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class SinaAuth {
    // 第三方应用APPKEY
    private static final String APP_KY = "WEIBO_APP_KEY_PLACEHOLDER";
    // 第三方应用回调页
    private static final String REDIRECT_URL = "http://callback.example";
    // 第三方应用授权字段，内容根据自身需要填写
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,"
            + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
            + "invitation_write";
    /**
     * Used both to register with the SDK and to show the callback toasts, so it must stay valid
     * while authorization is in progress.
     */
    private Context context;

    public SinaAuth(Context context) {
        this.context = context;
    }

    /**
     * Stays null until initSdk assigns it.
     */
    private IWBAPI mWBAPI;//微博聚合sdk首页接口类

    //初始化
    public IWBAPI initSdk() {//配置SDK
        // The scope sent is the comma-separated permission list built by joining the three SCOPE
        // literals.
        AuthInfo authInfo = new AuthInfo(context, APP_KY, REDIRECT_URL, SCOPE);//填入对应信息
        mWBAPI = WBAPIFactory.createWBAPI(context);//初始化对象
        mWBAPI.registerApp(context, authInfo);//注册到新浪，统一管理
        return mWBAPI;//返回对象
    }

    public void startAuth() {
        mWBAPI.authorize(new WbAuthListener() {
            //成功回调
            @Override
            public void onComplete(final Oauth2AccessToken oauth2AccessToken) {
                Toast.makeText(context, "微博授权成功", Toast.LENGTH_SHORT).show();
                // The token is posted unchanged, so only subscribers taking Oauth2AccessToken
                // receive the login result.
                EventBus.getDefault().post(oauth2AccessToken);
            }

            @Override
            public void onError(UiError uiError) {//失败回调
                Toast.makeText(context, "微博授权出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {//取消回调
                Toast.makeText(context, "微博授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startClientAuth() {
        mWBAPI.authorizeClient(new WbAuthListener() {
            @Override
            public void onComplete(final Oauth2AccessToken oauth2AccessToken) {
                // On success only a toast is shown; the token is not posted, so no subscriber
                // learns of it.
                Toast.makeText(context, "微博授权成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(context, "微博授权出错", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "微博授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startWebAuth() {
        mWBAPI.authorizeWeb(new WbAuthListener() {
            @Override
            public void onComplete(final Oauth2AccessToken oauth2AccessToken) {
                Toast.makeText(context, "微博授权成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                // This is the only variant whose error toast includes uiError.errorDetail.
                Toast.makeText(context, "微博授权出错:" + uiError.errorDetail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "微博授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
