// Stand-in for the Baidu wallet pay SDK (not served): no payment is made; every order answers "cancelled" (2).
package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

import java.util.Map;

public class BaiduPay {
    private static final BaiduPay INSTANCE = new BaiduPay();

    public static BaiduPay getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String orderInfo, final PayCallBack callBack, Map<String, String> extra) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPayResult(2, "支付取消");
            }
        });
    }
}
