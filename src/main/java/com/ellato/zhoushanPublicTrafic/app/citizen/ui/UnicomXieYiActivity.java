/*
 * Agreement screen for enabling the interconnection function. Its text is inline HTML because
 * url() returns null. Agreeing opens ReadNfcActivity with flag 6 and passes on the caller's
 * "charge" extra, which is false when absent.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;

/**
 * 互联互通开通协议：同意后读卡开通（ReadNfcActivity flag 6）
 */
public class UnicomXieYiActivity extends BaseAgreementActivity {
    @Override
    String title() {
        return "互联互通开通协议";
    }

    @Override
    String url() {
        return null;
    }

    @Override
    String text() {
        return "<h3>舟山市民卡互联互通功能开通协议</h3>"
                + "<p>1. 开通互联互通功能后，您的市民卡可在全国交通一卡通互联互通城市的公交、地铁等场景刷卡使用。</p>"
                + "<p>2. 开通需读取并改写卡片应用信息，请在读卡过程中保持卡片贴近手机NFC区域或蓝牙读卡器。</p>"
                + "<p>3. 开通后卡内电子钱包余额不变，异地消费以当地收费标准为准。</p>"
                + "<p>4. 卡片挂失、注销等业务按舟山市民卡相关规定办理。</p>";
    }

    @Override
    void onAgree() {
        startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag", 6)
                .putExtra("charge", getIntent().getBooleanExtra("charge", false)));
    }
}
