package com.ixsario.lcgk.wxapi;

import android.app.Activity;

import com.ixsario.lcgk.bean.SubscribeBean;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 微信支付。The result comes back through WXPayEntryActivity as SubscribeBean(100, 1|0);
 * when the request cannot even be sent, the failure (0) is posted here instead.
 */
public class WXPay {

    private static WXPay instance;

    private WXPay() {
    }

    public static WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    /**
     * 调起微信支付，参数来自服务端下单的结果
     */
    public void myWxPay(Activity activity, WxPayModel model) {
        // The order's own appid is the one WeChat checks the payment against.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        api.registerApp(model.appid);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            EventBus.getDefault().post(new SubscribeBean(100, 0));
            return;
        }
        PayReq req = new PayReq();
        req.appId = model.appid;
        req.partnerId = model.partnerid;
        req.prepayId = model.prepayid;
        req.nonceStr = model.noncestr;
        req.timeStamp = model.timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = model.sign;
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new SubscribeBean(100, 0));
        }
    }
}
