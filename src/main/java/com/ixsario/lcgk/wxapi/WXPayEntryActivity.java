/*
 * Receives WeChat payment results and reports them on the default EventBus as a SubscribeBean
 * whose first value is 100. A successful payment posts second value 1; cancel, failure, an unknown
 * code or an exception while handling post 0. Every such case then closes the activity. Responses
 * that are not payment responses post nothing and leave the activity open. Creating the activity
 * replaces the application-wide api object that the other WeChat classes use.
 */
package com.ixsario.lcgk.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsario.lcgk.bean.SubscribeBean;
import com.ixsario.lcgk.command.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inintView();
    }
    private void inintView() {
        // Reassigns the shared MyApplication.api field, so WXEntryActivity and wechatShare use
        // this instance from now on.
        MyApplication.api = WXAPIFactory.createWXAPI(this, "");
        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before handing it to the SDK.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        try {
            // 微信支付的回调
            if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
                switch (resp.errCode){
                    case BaseResp.ErrCode.ERR_OK:
                        //支付成功
                        EventBus.getDefault().post(new SubscribeBean(100, 1));
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //支付取消
                        EventBus.getDefault().post(new SubscribeBean(100, 0));
                        finish();
                        break;
                    default:
                        //支付失败或结果未知
                        EventBus.getDefault().post(new SubscribeBean(100, 0));
                        finish();
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while handling a payment response is reported like a failure, so
            // listeners still receive a result.
            EventBus.getDefault().post(new SubscribeBean(100, 0));
            finish();
        }

    }
}
