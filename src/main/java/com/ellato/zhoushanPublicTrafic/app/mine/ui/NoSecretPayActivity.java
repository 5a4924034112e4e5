package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.NoSecretPayPresent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

public class NoSecretPayActivity extends XActivity<NoSecretPayPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.bt_open)
    Button btOpen;
    @BindView(R.id.rl_mian_mi)
    LinearLayout rlMianMi;
    private String no_secret_flag;

    @Override
    public void initData(Bundle bundle) {
        // The flag is read only here and reused by `onClick`, so a change to the stored value
        // while this screen is open is not picked up by the button.
        no_secret_flag = SharePerfUtils.getUserInforBean(context).getNo_secret_flag();
        // `TextUtils.equals` accepts null, so a missing flag falls into the else branch like any
        // value other than "0".
        if (TextUtils.equals("0", no_secret_flag)) {
            tvTips.setText("已开通小额免密支付：金额≤100.00的时无需输入密码。");
            tvTips.setTextColor(getResources().getColor(R.color.color_666666));
            rlMianMi.setVisibility(View.GONE);
            // The single-argument `setTextSize` takes scaled pixels, so this is 16sp.
            tvTips.setTextSize(16);
            btOpen.setText("关闭小额免密");
            btOpen.setEnabled(true);
            btOpen.setBackground(getResources().getDrawable(R.drawable.shape_radius9_color_ffffff));
            btOpen.setTextColor(getResources().getColor(R.color.color_338AFB));
        } else {
            tvTips.setText("小额支付时无需验证支付密码");
            btOpen.setText("立即开通");
        }
        // Checking or unchecking replaces the button's enabled state and background, including the
        // ones set in the "0" branch above.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btOpen.setEnabled(isChecked);
                if (isChecked) {
                    btOpen.setBackground(getResources().getDrawable(R.drawable.button_login_yes_dp9));
                } else {
                    btOpen.setBackground(getResources().getDrawable(R.drawable.button_login_no_dp9));
                }
            }
        });
    }

    @Override
    public NoSecretPayPresent newP() {
        return new NoSecretPayPresent(context);
    }
    public void success(){
        ActivityUtils.startActivity(new Intent(context, NoSecretPayStatusActivity.class).putExtra("no_secret_flag","1"));
        finish();
    }
    @OnClick({R.id.bt_open, R.id.tv_privacy_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_open:
                // Only "1" leads to the phone check. "0", null or any other value sends the open
                // request through the presenter.
                if (TextUtils.equals("1", no_secret_flag)) {
                    ActivityUtils.startActivity(CheckPhoneActivity.class);
                    finish();
                } else {
                    getP().noSecretPay("1");
                }
                break;
            case R.id.tv_privacy_agreement:
                CommonWebViewActivity.startActivity(context, AppVariable.MMXY);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_secret_pay;
    }
}
