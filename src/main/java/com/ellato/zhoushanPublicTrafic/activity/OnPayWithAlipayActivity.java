/*
 * Runs an Alipay payment in two round trips through mHandler. onCreate shows a progress dialog and
 * starts a background task that creates the order on the backend. That task reports what 0 with
 * the order string, and the string is then passed to the Alipay SDK on a worker thread. The SDK
 * result comes back to the same handler as MSG_PAY_RESULT and leads to the success page, a
 * pending-result confirmation page, or a toast. The pay purpose stored in
 * CustomerApplication.orderOnPayInfo decides which order task is used.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateLoadOrderTask;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateSelfServiceOrderTask;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

import java.util.Map;

/**
 * 支付宝支付：先由后台生成支付宝订单串，再调起支付宝SDK
 */
public class OnPayWithAlipayActivity extends Activity {
    /**
     * This value is kept apart from the 0 and 1 codes that the order tasks send, so the pay result
     * gets its own switch branch.
     */
    private static final int MSG_PAY_RESULT = 1000;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_pay_with_weixin_pay);
        submitAlipayOrder();
    }

    private void submitAlipayOrder() {
        progressDialog = CustomProgressDialog.createDialog(this);
        progressDialog.show();

        int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
        // Values 0 and 2 create a load order, and 3, 4 and 5 create a self-service order. Any
        // other value starts no task, so no message arrives to close the dialog.
        if (payFeeFor == 0 || payFeeFor == 2) {
            CreateLoadOrderTask task = new CreateLoadOrderTask(this);
            task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_ALI_PAY), "");
        } else if (payFeeFor == 4 || payFeeFor == 5 || payFeeFor == 3) {
            CreateSelfServiceOrderTask task = new CreateSelfServiceOrderTask(this);
            task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_ALI_PAY));
        }
    }

    /** 在子线程中调起支付宝 */
    private void doAlipay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                // thread. The true flag asks the SDK to show its own loading indicator.
                Map<String, String> result = new PayTask(OnPayWithAlipayActivity.this).payV2(orderInfo, true);
                // The result map is posted back so the toasts and activity starts run on the
                // handler's thread rather than on this worker thread.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_PAY_RESULT, result));
            }
        }).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message other than what 101 dismisses the dialog first, and that includes the
            // final pay result.
            if (msg.what != 101 && progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
            case 0:
                Toast.makeText(OnPayWithAlipayActivity.this, "创建订单成功！", Toast.LENGTH_SHORT).show();
                doAlipay((String) msg.obj);
                break;
            case 1:
                Toast.makeText(OnPayWithAlipayActivity.this, "创建订单失败！", Toast.LENGTH_SHORT).show();
                break;
            case MSG_PAY_RESULT:
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                // A null map gives a null status, which falls through to the failure toast and
                // displays as "null".
                String status = result == null ? null : result.get("resultStatus");
                // 9000 is the Alipay success code. 8000 and 6004 mean the outcome is not yet
                // known, so the user is sent to confirm the result rather than being told it
                // failed. 6001 means the user cancelled.
                if ("9000".equals(status)) {
                    Toast.makeText(OnPayWithAlipayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(CustomerApplication.getNextIntentAfterPaySuccess(OnPayWithAlipayActivity.this));
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付处理中");
                    startActivity(new Intent(OnPayWithAlipayActivity.this, TransResultConfirmActivity.class));
                } else if ("6001".equals(status)) {
                    Toast.makeText(OnPayWithAlipayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OnPayWithAlipayActivity.this, "支付失败" + status, Toast.LENGTH_SHORT).show();
                }
                break;
            default: // 更新进度提示
                if (msg.obj != null) {
                    progressDialog.setMessage(msg.obj.toString());
                }
                break;
            }
        }
    };
}
