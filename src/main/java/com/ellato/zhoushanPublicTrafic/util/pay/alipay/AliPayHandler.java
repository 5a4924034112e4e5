/*
 * Turns Alipay SDK result maps, posted from AliPayUtil's background thread, into CommonPayCallBack
 * calls on this handler's looper thread. It holds the activity only weakly and drops results once
 * the activity is gone. For pay messages, resultStatus 9000 means success, 6001 means cancel, 8000
 * or 6004 means still paying, and anything else means fail. Auth messages are parsed but notify
 * nobody.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayHandler extends Handler {
    // 将弱引用的Activity传入Handler中
    private WeakReference<Activity> mActivity;
    private CommonPayCallBack payCallBack;

    /**
     * Uses the no-argument Handler constructor, so messages are delivered on the looper of the
     * thread that creates it. AliPayUtil.pay creates it before starting the background work.
     */
    public AliPayHandler(Activity activity, CommonPayCallBack payCallBack) {
        mActivity = new WeakReference<>(activity);
        this.payCallBack = payCallBack;
    }

    public void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        // Once the activity has been collected, the result is discarded and no callback fires.
        if (activity == null) {
            //引用的Activity已被释放掉
            return;
        }

        switch (msg.what) {
            case AliPayUtil.SDK_PAY_FLAG: {
                // msg.obj is the map returned by PayTask.payV2 and posted by AliPayUtil.
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。
                 * 同步通知主要用于支付完成后立即显示结果给用户，（仅支付宝提供支付完成后的支付结果） 以服务端异步通知为准。
                 */
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务器端的异步通知。
                    payCallBack.payResultSuccess();
                } else {
                    // A status that is null or not listed, such as 4000 or 6002, falls through to
                    // payResultFail.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        payCallBack.payResultCancel();
                    } else if (TextUtils.equals(resultStatus, "8000")
                            || TextUtils.equals(resultStatus, "6004")) {
                        payCallBack.payResultPaying();
                    } else {
                        payCallBack.payResultFail();
                    }
                }
                break;
            }
            // This branch calls no callback, so a success here changes nothing visible.
            case AliPayUtil.SDK_AUTH_FLAG: {
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                }
                break;
            }
            default:
                break;
        }
    }
}
