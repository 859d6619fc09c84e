/*
 * Starts an Alipay payment with the SDK's PayTask on a new thread and reports the result as a
 * SubscribeBean on the default EventBus. getInstance hands out one shared instance, whose Handler
 * receives the SDK result and maps resultStatus to a bean.
 */
package com.ixsario.lcgk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixsario.lcgk.bean.SubscribeBean;
import com.hjq.toast.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlipayManager {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private String payInfo;


    public static AlipayManager manager;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AlipayManager getInstance() {
        if (manager == null) {
            manager = new AlipayManager();
        }
        return manager;
    }

    public void payAction(String payInfo, Activity context) {

        // The worker thread uses the parameter it captured, not this field.
        this.payInfo = payInfo;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow finishes, so it runs off the caller's
                // thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Bound to the Looper of the thread that first calls getInstance, since the field is set when
     * the instance is built.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // Statuses 9000 and 8000 both post SubscribeBean(100, 1); any other status,
                    // including null, posts SubscribeBean(100, 0).
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new SubscribeBean(100,1));

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // resultStatus 为“8000”时同样按成功处理
                        EventBus.getDefault().post(new SubscribeBean(100,1));
                    } else {
                        // 其他值按支付失败处理
                        EventBus.getDefault().post(new SubscribeBean(100,0));
                    }


                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the message object as text and reports SubscribeBean(100, 0).
                    ToastUtils.show("检查结果为：" + msg.obj);
                    EventBus.getDefault().post(new SubscribeBean(100,0));
                    break;
                }
                default:
                    break;
            }
        }
    };

}
