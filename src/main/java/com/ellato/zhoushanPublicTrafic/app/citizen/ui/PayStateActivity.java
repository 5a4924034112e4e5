/*
 * Shows the result of a payment. The Intent's "flag" extra picks the success panel or the failure
 * panel; the failure panel shows the optional "msg" extra. On success, initData takes the order id
 * from the App-wide order result and asks PayStatePresent for that order's details, and
 * getPayDetailSuccess fills the detail fields from the reply. The isBack field records whether the
 * screen was left by a back action or a retry. onDestroy disconnects the BLE manager only when
 * isBack is false, and it always clears the shared order result.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.PayStatePresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.OrderResultBean;
import com.ellato.zhoushanPublicTrafic.bean.PayDetailsResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

/**
 * 支付结果页面：flag 为 1 显示支付成功详情，否则显示失败原因
 */
public class PayStateActivity extends XActivity<PayStatePresent> {


    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.tv_fail_msg)
    TextView tvFailMsg;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    /**
     * Only the value 1 counts as success, so a missing extra (which defaults to 0) shows the
     * failure panel.
     */
    private int flag;//1、成功 其他、失败

    /**
     * Set to true by the toolbar back, the hardware back and the retry button. The home and order
     * buttons leave it false, so those exits also disconnect BLE in onDestroy.
     */
    private boolean isBack = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        flag = getIntent().getIntExtra("flag", 0);
        if (1 == flag) {
            rlSuccess.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
            // When there is no shared order result or its id is empty, no request is made and the
            // success fields keep their layout defaults.
            OrderResultBean orderResultBean = App.getInstance().getOrderResult();
            if (null != orderResultBean) {
                String orderId = orderResultBean.getOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    // The load dialog is shown before the request; this method never hides it.
                    showLoadDialog();
                    getP().getPayDetails(orderId);
                }
            }

        } else {
            rlSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
            String msg = getIntent().getStringExtra("msg");
            if (TextUtils.isEmpty(msg)) {
                tvFailMsg.setVisibility(View.GONE);
            } else {
                tvFailMsg.setVisibility(View.VISIBLE);
                tvFailMsg.setText("失败原因及解决版本：" + msg);

            }
        }
        // Marks the exit as a back action before finishing, so onDestroy keeps the BLE connection.
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBack = true;
                finish();
            }
        });
    }

    /**
     * Returns true for every key code, so no key reaches the default handling. Back finishes the
     * screen with isBack set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            finish();
        }
        return true;
    }

    /**
     * Copies the pay details into the success fields. The two amounts come as integers in the
     * smallest unit and are shown as yuan with two decimals.
     */
    public void getPayDetailSuccess(PayDetailsResp payDetailsResp) {
        PayDetailsResp.DataBean data = payDetailsResp.getData();
        tvOrderId.setText(data.getOrder_id());
        tvOrderType.setText(data.getOrder_type_chinese());
        // Example: a tr_amt of 1050 gives 1050 / 100 = 10.5, which is formatted as "10.50" and
        // displayed as "10.50元".
        String amount = String.format("%.2f", Double.valueOf(data.getTr_amt()) / 100);
        tvOrderMoney.setText(amount + "元");
        String payAmount = String.format("%.2f", Double.valueOf(data.getPay_amt()) / 100);
        tvPayMoney.setText(payAmount + "元");
        tvPayWay.setText(data.getPay_way_chinese());
        tvPayTime.setText(data.getPay_time());
    }

    /**
     * A single handler for the four buttons, dispatched on the clicked view's id.
     */
    @OnClick({R.id.text_main_btn, R.id.tv_back_home, R.id.text_order_btn, R.id.tv_repay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Falls through, so both home buttons open MainActivity and close this screen.
            case R.id.text_main_btn://返回首页
            case R.id.tv_back_home:
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
            // Finishes whichever of the four recharge-flow screens are still on the stack, then
            // opens CommonWebViewActivity with AppVariable.DDLB_QB and closes this screen.
            case R.id.text_order_btn: //查看订单
                //finish充值相关页面
                if (ActivityUtils.isActivityExistsInStack(ChargeMiddleActivity.class)) {
                    ActivityUtils.finishActivity(ChargeMiddleActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(ReadNfcActivity.class)) {
                    ActivityUtils.finishActivity(ReadNfcActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(BluetoothConnectActivity.class)) {
                    ActivityUtils.finishActivity(BluetoothConnectActivity.class);
                }
                if (ActivityUtils.isActivityExistsInStack(RechargeCitizenReadCardActivity.class)) {
                    ActivityUtils.finishActivity(RechargeCitizenReadCardActivity.class);
                }
                //打开订单管理
                CommonWebViewActivity.startActivity(context, AppVariable.DDLB_QB);
                finish();
                break;
            // Closes this screen as a back action, which returns to the screen below it and keeps
            // BLE connected.
            case R.id.tv_repay: //重新支付
                isBack = true;
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isBack) {
            BleManange.getInstance().disconnectBle();
        }
        // Runs on every destroy, so a later success screen can only read an order result that was
        // set after this one.
        App.getInstance().setOrderResult(null);
    }

    @Override
    public PayStatePresent newP() {
        return new PayStatePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_state;
    }


}
