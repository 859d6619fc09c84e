/*
 * Runs an Alipay authorization login in two stages. authV2 posts an empty JSON body to the
 * authorization endpoint through OkhttpUtils. success() then passes the returned data string to
 * the SDK's AuthTask on a new thread. The SDK result comes back through mHandler, which posts an
 * AliapyBean on the default EventBus: filled in when the status checks pass, empty otherwise.
 */
package com.ixsario.lcgk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.ixsario.lcgk.bean.AliapyBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AliapyLogin implements OkhttpUtils.OkHttpListener {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private Activity context;
    private OkhttpUtils httpUtils;
    /**
     * This no-argument Handler binds to the Looper of the thread that creates this object, so
     * results produced on the worker thread are handled there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    break;
                }
                case SDK_AUTH_FLAG: {

                    try {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            AliapyBean bean = new AliapyBean();
                            bean.openId = authResult.getUserID();
                            bean.authCode = authResult.getAuthCode();
                            bean.memo = authResult.getMemo();
                            bean.result = authResult.getResult();
                            bean.resultCode = authResult.getResultCode();
                            bean.resultStatus = authResult.getResultStatus();
                           EventBus.getDefault().post(bean);
                        } else {
                            // 其他状态值则为授权失败
                            EventBus.getDefault().post(new AliapyBean());
                        }
                    } catch (Exception exception) {
                        EventBus.getDefault().post(new AliapyBean());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliapyLogin(Activity context) {
        this.context = context;
        httpUtils = new OkhttpUtils(context, this);
    }

    /**
     * 授权登录
     */
    public void authV2() {
        try {
            JSONObject json = new JSONObject();
            // Request code 0 identifies this call in the success and error callbacks.
            httpUtils.postAsync(AppConfig.API_ALIPAY_AUTHORIZATION,json.toString(),0);
        } catch (Exception e){

        }
    }

    @Override
    public void success(int REQUESTCODE, String response) {

        try {
            JSONObject json =new JSONObject(response);
            // When success is false, the message is shown and processing stops for every request
            // code except 2, which continues to the auth step.
            if (!json.getBoolean("success")) {
                if (REQUESTCODE != 2){
                    ToastUtils.s(context, json.getString("message"));
                    return ;
                }
            }
            // getString throws if data is absent; the catch below then posts an empty bean.
            final String strData = json.getString("data");

            final Runnable authRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(context);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(strData, true);

                    Message msg = new Message();
                    msg.what = SDK_AUTH_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        } catch (Exception e){
            EventBus.getDefault().post(new AliapyBean());
        }
    }

    @Override
    public void error(int REQUESTCODE, String value) {
        // A failed request only shows a toast; no EventBus event is posted.
        ToastUtils.s(context, value);
    }

}
