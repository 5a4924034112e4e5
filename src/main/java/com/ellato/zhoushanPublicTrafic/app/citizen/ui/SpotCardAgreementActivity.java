/*
 * Shows the annual card agreement page from the agreementUrl extra. On agreement it opens
 * ReadNfcActivity with flag 4 and passes along the appType extra it received.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;

/**
 * 景区年卡开通协议：同意后读卡开通（ReadNfcActivity flag 4）
 */
public class SpotCardAgreementActivity extends BaseAgreementActivity {
    @Override
    String title() {
        return "年卡开通协议";
    }

    @Override
    String url() {
        return getIntent().getStringExtra("agreementUrl");
    }

    @Override
    String text() {
        return "";
    }

    @Override
    void onAgree() {
        startActivity(new Intent(context, ReadNfcActivity.class)
                .putExtra("appType", getIntent().getStringExtra("appType")).putExtra("flag", 4));
    }
}
