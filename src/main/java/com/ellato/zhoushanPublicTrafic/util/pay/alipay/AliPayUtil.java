/*
 * Lazily created singleton that starts Alipay payments. pay rejects an empty order string, reports
 * startSdkSuccess, and runs the blocking PayTask.payV2 on a one-off background thread. The result
 * map is posted, tagged with SDK_PAY_FLAG, to an AliPayHandler that turns it into
 * CommonPayCallBack calls. The flag constants are shared with that handler's switch.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.alipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliPayUtil {
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    /**
     * The map is static but filled in the constructor, so it stays null until getInstance has run
     * once. It maps status codes to Chinese messages.
     */
    public static Map<String, String> aliPayStatusMap;

    private static AliPayUtil singleTonInstance;

    private AliPayUtil() {
        aliPayStatusMap = new HashMap<>();
        aliPayStatusMap.put("9000", "支付成功");
        aliPayStatusMap.put("8000", "正在支付");
        aliPayStatusMap.put("4000", "支付失败");
        aliPayStatusMap.put("5000", "重复请求");
        aliPayStatusMap.put("6001", "支付取消");
        aliPayStatusMap.put("6002", "网络连接出错");
        aliPayStatusMap.put("6004", "正在支付");
        aliPayStatusMap.put("其它", "其它支付错误");
    }

    public static AliPayUtil getInstance() {
        if (singleTonInstance == null) {
            synchronized (AliPayUtil.class) {
                if (singleTonInstance == null) {
                    singleTonInstance = new AliPayUtil();
                }
            }
        }
        return singleTonInstance;
    }

    public void pay(final Activity activity, final String orderInfo, final CommonPayCallBack back) {

        // A null or empty order fails at once with a toast and payResultFail, and startSdkSuccess
        // is not called.
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(activity, "订单参数不合法", Toast.LENGTH_LONG).show();
            back.payResultFail();
            return;
        }

        back.startSdkSuccess();

        // Created on the calling thread so that results come back to that thread's looper rather
        // than to the worker.
        final AliPayHandler payHandler = new AliPayHandler(activity, back);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why this runs off the calling
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // A new single-thread executor is made for each payment. shutdown after submit still lets
        // the queued task run, after which the thread ends.
        ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
        threadExecutor.submit(payRunnable);
        threadExecutor.shutdown();
    }

}
