/*
 * Agreement screen for electronic wallet top-up, shown from inline HTML because url() returns
 * null. Agreeing opens CitizenChargeActivity with no extras.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;

/**
 * 电子钱包充值协议：同意后进入电子钱包充值
 */
public class WalletChargeAgreementActivity extends BaseAgreementActivity {
    @Override
    String title() {
        return "电子钱包充值协议";
    }

    @Override
    String url() {
        return null;
    }

    @Override
    String text() {
        return "<h3>舟山市民卡电子钱包充值协议</h3>"
                + "<p>1. 电子钱包充值通过手机NFC或蓝牙读卡器将资金写入市民卡，充值成功后即可用于刷卡消费。</p>"
                + "<p>2. 充值过程中请勿移开卡片；如写卡中断，可通过“补登”完成写卡，资金不会丢失。</p>"
                + "<p>3. 电子钱包余额上限以卡片规定为准，充值金额不计利息、不可提现。</p>"
                + "<p>4. 支付完成后的订单状态以系统记录为准，如有疑问请联系客服。</p>";
    }

    @Override
    void onAgree() {
        startActivity(new Intent(context, CitizenChargeActivity.class));
    }
}
