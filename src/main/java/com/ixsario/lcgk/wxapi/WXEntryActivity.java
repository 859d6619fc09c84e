/*
 * Handles WeChat SDK callbacks for login through WeChat and turns a successful authorization into
 * a user profile. When the response is an authorization success and the saved "isLoginWeiXin" flag
 * is true, the returned code is exchanged for a token by an async GET tagged 0. The token reply
 * then triggers a user-info GET tagged 1, whose JSON is parsed into a bean and posted on the
 * default EventBus. The shared OkhttpUtils reports back through success or error, and the id tells
 * the two replies apart. MyApplication.api must already exist before this activity starts, because
 * onCreate calls it at once.
 */
package com.ixsario.lcgk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsario.lcgk.bean.WeiXinUserInfoBean;
import com.ixsario.lcgk.command.MyApplication;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, OkhttpUtils.OkHttpListener {

    private Gson gson;
    private OkhttpUtils okhttpUtils;
    private String strCode;

    private void handleIntent(Intent intent) {
        // Dispatches the intent to onReq or onResp on this activity.
        MyApplication.api.handleIntent(intent, this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before okhttpUtils is assigned, so any callback reaching getToken during this call
        // would see a null field; getToken and getUserInfo create it on demand for that reason.
        handleIntent(getIntent());
        okhttpUtils = new OkhttpUtils(this,this);
    }
    @Override
    protected void onNewIntent(Intent intent) {//可判断是否是微信发过来的消息
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, not the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if(SharedUtils.getBoolean("isLoginWeiXin")){
                    // The cast assumes the response came from a SendAuth request, which holds
                    // while the flag is true.
                    strCode = ((SendAuth.Resp) resp).code;
                    getToken(strCode);
                }else{
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //false 发送被拒绝
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                finish();
                //结果未知
                break;
        }
    }
    //获取令牌
    private void getToken(String strCode) {
        if (okhttpUtils == null) {
            okhttpUtils = new OkhttpUtils(this, this);
        }
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID"
                + "&secret=YOUR_APP_SECRET"
                + "&code=" + strCode + "&grant_type=authorization_code";

        okhttpUtils.getAsync(url, 0);
    }

    //获取微信用户信息
    private void getUserInfo(String token, String openid) {
        if (okhttpUtils == null) {
            okhttpUtils = new OkhttpUtils(this, this);
        }
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + token
                + "&openid=" + openid;

        okhttpUtils.getAsync(url, 1);
    }
    @Override
    public void success(int id, String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A reply with "success" set to false shows its message and stops the chain; a reply
            // without that key goes on to be handled by id.
            if(object.has("success")){
                if(!object.getBoolean("success")){
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            // Id 0 is the token reply from getToken, id 1 the profile reply from getUserInfo;
            // other ids are ignored.
            if (id == 0) {
                //解析token，需要获取解析后的客户端的openid
                getUserInfo(object.getString("access_token"), object.getString("openid"));
            } else if (id == 1) {//通过token获取微信资料
                if (gson == null) {
                    gson = new Gson();
                }

                WeiXinUserInfoBean wx = gson.fromJson(result, WeiXinUserInfoBean.class);
                EventBus.getDefault().post(wx);
                finish();
            }


        } catch (Exception e) {
            Toast.makeText(this, "微信授权出错咯", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void error(int id, String message) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        } finally {
            // Runs even if the toast throws, so the activity always closes on a network error.
            finish();
        }
    }
}
