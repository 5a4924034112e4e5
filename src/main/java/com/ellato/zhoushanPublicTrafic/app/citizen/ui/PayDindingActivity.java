/*
 * Waits for the outcome of a payment for the order whose id comes in the intent. The state is
 * queried through PayDindingPresent, either when the refresh text is tapped or when a
 * PayResultEvent with result 1 arrives. The presenter reports back through getPayStateSuccess or
 * getPayStateFail. How the screen ends depends on the intent's "flag": it either returns a
 * "payResult" string to the caller or opens PayStateActivity.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.PayDindingPresent;
import com.ellato.zhoushanPublicTrafic.bean.PayStateResp;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.velredor.commmon.android.util.DeviceUtils;
import com.velredor.commmon.android.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDindingActivity extends XActivity<PayDindingPresent> {
    private String orderId;// 订单编号
    /**
     * Read from the intent with default 0; 3 means failure is returned as a result, while 1 or 4
     * means failure opens PayStateActivity.
     */
    private int flag;
    private String deviceModel = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getIntExtra("flag", 0);
        deviceModel = DeviceUtils.getManufacturer();
    }

    @Override
    public PayDindingPresent newP() {
        return new PayDindingPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_dinding;
    }

    @OnClick(R.id.text_refresh)
    public void onViewClicked() {
        showLoadDialog();
        if (UsualUtils.isFastDoubleClick()) return;
        getP().getPayState(orderId);
    }

    /**
     * State "2" returns payResult "0" and closes; "3" is handled as a failure with the server
     * message; "0" keeps the screen open with a toast; any other value, null included, does
     * nothing.
     */
    public void getPayStateSuccess(PayStateResp payStateResp) {
        LogUtils.e("aaaaaa-----wc02");
        String state = payStateResp.getPay_state();
        LogUtils.e("aaaaaa-----wc02----"+state);
        if ("2".equals(state)) {// "2" 支付成功
            setResult(RESULT_OK, new Intent().putExtra("payResult", "0"));
            finish();
        } else if ("3".equals(state)) {
            getPayStateFail(payStateResp.getMsg());
        } else if ("0".equals(state)) {
            showToast("开通中,请稍后...");
        }
    }

    public void getPayStateFail(String msg) {
        // For flag 3 the caller gets payResult "1"; for 1 or 4 PayStateActivity opens with flag 2
        // and the message; for every other flag the screen just closes.
        if (flag == 3) setResult(RESULT_OK, new Intent().putExtra("payResult", "1"));
        else if (flag == 1 || flag == 4)
            startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2).putExtra("msg", msg));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(PayResultEvent messge) {
        int payResult = messge.getPayResult();
        LogUtils.e("aaaaaa-----onMainThread---"+payResult);
        if(payResult == 1) {
            getP().getPayState(orderId);
        } else {
            // Only result 2 with flag 1 or 4 opens PayStateActivity, and its flag is then 2.
            if (flag == 1 || flag == 4) if (payResult == 2)
                startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", payResult));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
