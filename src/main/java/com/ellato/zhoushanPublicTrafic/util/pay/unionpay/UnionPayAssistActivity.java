/*
 * Helper activity that starts a UnionPay payment with the transaction number taken from the
 * launching intent's "union_tn" extra. It ignores touches while the payment runs and forwards the
 * returned activity result to UnionPayUtil.handleResult.
 */
package com.ellato.zhoushanPublicTrafic.util.pay.unionpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.ellato.zhoushanPublicTrafic.module.base.XActivity;

public class UnionPayAssistActivity extends XActivity {


    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //窗口不接收触摸事件
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The transaction number must be supplied under "union_tn" when launching this activity.
        UnionPayUtil.getInstance().pay(this, getIntent().getStringExtra("union_tn"));
    }

    /**
     * 相关支付接口回调(支付接口回调的数据意义，请参考开发文档中的相关介绍)
     * 在收到银联返回的结果通知后，会进入这个函数，开发者可以在这个函数里面执行相应的后续操作。
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result intent is handed on, so this activity must still exist when the payment
        // screen returns.
        UnionPayUtil.getInstance().handleResult(this, data);
    }
}
