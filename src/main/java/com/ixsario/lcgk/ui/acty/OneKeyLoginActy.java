/*
 * Runs a one-tap phone-number login. initView builds a token listener, configures the auth helper
 * and its page UI, then requests a login token with a 5000 ms timeout while a spinner shows. When
 * the token arrives, a background task calls MockRequest.getPhoneNumber; then, back on the UI
 * thread, the token is posted to the one-key login endpoint and the auth page is closed. The
 * server reply goes to success or error. A token failure or an unparsable reply opens LoginActy
 * and finishes this screen.
 */
package com.ixsario.lcgk.ui.acty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.aliyun.BaseUIConfig;
import com.ixsario.lcgk.aliyun.ExecutorManager;
import com.ixsario.lcgk.aliyun.MockRequest;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONObject;

/**
 * 一键登录
 */
public class OneKeyLoginActy extends MyActivity implements OkhttpUtils.OkHttpListener {
    private static final String TAG = OneKeyLoginActy.class.getSimpleName();
    private View vTop;
    /**
     * Screen width in dp; because it is static, it holds the value from whichever instance ran
     * initView most recently.
     */
    public static int iWidth;
    private BaseUIConfig mUIConfig;
    private ProgressDialog mProgressDialog;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    private String sAccessToken;


    @Override
    protected int getLayoutId() {
        return R.layout.acty_onekey_login;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(true).init();

        vTop = findViewById(R.id.vTop);
        okhttpUtils = new OkhttpUtils(this,this);

        // The top spacer is set to the status-bar height; the cast requires the spacer's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vTop.getLayoutParams();
        lp.height = AppUtils.getStatusBarHeight(this);

        // The first element of the returned pair is taken as the width in pixels and converted to
        // dp.
        int[] iHW = AppUtils.getScreenHW(this);   //像素
        iWidth = AppUtils.px2dip(this, iHW[0]);//dp

        // SDK鉴权密钥
        String info =  "YOUR_AUTH_SDK_INFO";
        // Order matters: sdkInit creates the helper and the listener, BaseUIConfig.init needs that
        // helper, and oneKeyLogin uses both.
        sdkInit(info);
        mUIConfig = BaseUIConfig.init(this,mPhoneNumberAuthHelper);
        oneKeyLogin();
    }
    /**
     * sdk初始化
     * @param secret
     */
    public void sdkInit(String secret){
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                hideLoadingDialog();
                // Reset on every callback so an earlier token is never reused by a later result.
                sAccessToken = "";
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    // This code is only logged; no token is read for it.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + ret);
                    }
                    // Only this code carries the token. The listener is detached afterwards so
                    // further helper callbacks no longer reach this activity.
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        sAccessToken = tokenRet.getToken();
                        getResultWithToken(sAccessToken);
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                Log.e(TAG, "获取token失败：" + ret);
                hideLoadingDialog();
                startActivity(LoginActy.class);
                mPhoneNumberAuthHelper.setAuthListener(null);
                finish();
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }
    /**
     * 执行登录
     */
    private void oneKeyLogin(){
        // Fetches the helper again with the application context and the same listener, replacing
        // the instance stored by sdkInit.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }
    /**
     * 获取token进行登录
     * @param timeOut
     */
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        // The spinner is shown after the request is issued; both listener callbacks hide it.
        showLoadingDialog("正在唤起授权页");
    }

    /***
     * 执行获取手机
     * @param token
     */
    public void getResultWithToken(String token) {
        // 使用认证token进行一键登录
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                MockRequest.getPhoneNumber(token);
                // The request and the page close run on the UI thread because they show a dialog
                // and dismiss a screen.
                OneKeyLoginActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oneKeyLoginAction(token);
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });
            }
        });
    }
    /**
     * 结束 / 无效的 activity 兼容处理
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1002, any result code other than 1 closes the activity; other request
        // codes are ignored here.
        if (requestCode == 1002) {
            if (resultCode != 1) {

                finish();
                return;
            }
        }
    }

    public void showLoadingDialog(String msg){
        // The dialog is created once and reused; later calls only change its message and show it
        // again.
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    public void hideLoadingDialog(){
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }


    @Override
    protected void onResume(){
        super.onResume();
        mUIConfig.onResume();
    }
    /**
     * 一键登录接口
     */
    private void oneKeyLoginAction(String sAccessToken) {
        try{
            JSONObject jsonParam = new JSONObject();
            // The body is a JSON object with the single key sAccessToken.
            jsonParam.put("sAccessToken", sAccessToken);

            showDialog();
            okhttpUtils.postAsync(AppConfig.API_ALI_ONEKEY, jsonParam.toString(),0);
        }catch (Exception e){

        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void success(int code, String json) {
        try{
            hideDialog();
            JSONObject jobj = new JSONObject(json);
            boolean bIsSuccess = jobj.getBoolean("success");
            // Login completes when the success flag is true, or when the callback code is 2, 3 or
            // 4 whatever the flag says; for example, code 0 with success false only toasts the
            // server message.
            if(bIsSuccess || code == 2 || code == 3 || code == 4){
                Utils.loginSuccess(this,jobj);
            }else {
                toast(jobj.getString("message"));
            }
        }catch (Exception e){
            toast("一键登录失败了");
            startActivity(LoginActy.class);
            mPhoneNumberAuthHelper.setAuthListener(null);
            finish();
        }
    }

    @Override
    public void error(int code, String msg) {
        // A network error shows the message and closes the screen without opening LoginActy.
        hideDialog();
        toast(msg);
        finish();
    }
}
