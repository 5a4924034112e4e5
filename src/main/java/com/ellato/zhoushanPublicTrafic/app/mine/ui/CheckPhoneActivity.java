/*
 * Verifies the user's stored mobile number with an SMS code before turning off the no-secret-pay
 * setting. On start it sends a code at once; the get-code view sends a new one, and each
 * successful send starts a 60-second countdown on that view. The confirm button stays disabled
 * until the code field holds at least 6 characters. Confirming sends the code for checking.
 * checkCodeSuccess then asks the presenter to set the flag to "0", and success opens the status
 * page with that flag and closes this screen.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.present.CheckPhonePresent;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

/**
 * 忽略密码校验：
 *
 */
public class CheckPhoneActivity extends XActivity<CheckPhonePresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.et_code)
    EditText etCode;    //验证码
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;     //获取验证码
    @BindView(R.id.bt_confirm)
    Button btConfirm;       //确认按钮
    /**
     * A new timer is created after each successful send.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * The number is read once from stored user info and used in every send and check request.
     */
    private String mPhone;
    @Override
    public void initData(Bundle savedInstanceState) {
        mPhone = SharePerfUtils.getUserInforBean(context).getMobile_no();
        //发送短信验证码
        showLoadDialog();
        SendCodeReq req = new SendCodeReq();
        req.setSms_type("11");
        req.setMobile(mPhone);
        getP().sendCode(req);
        // Only etCode is watched, and it is also the only field checked.
        setEditTextRegisterListener(etCode, new EditText[]{etCode}, btConfirm);
    }

    @Override
    public CheckPhonePresent newP() {
        return new CheckPhonePresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @OnClick({R.id.tv_get_code, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                //发送短信验证码
                showLoadDialog();
                SendCodeReq req = new SendCodeReq();
                req.setSms_type("11");
                req.setMobile(mPhone);
                getP().sendCode(req);
                break;
            case R.id.bt_confirm:
                //校验短信验证码
                CheckCodeReq codeReq = new CheckCodeReq();
                String code = etCode.getText().toString();
                codeReq.setMobile(mPhone);
                // The check uses the same sms type as the send requests.
                codeReq.setSms_type("11");
                codeReq.setAuth_code(code);
                getP().checkCode(codeReq); //验证校验码
                break;
        }
    }


    /**
     * Watches et_1 and, after each change, checks every field in et. Any field with fewer than 6
     * characters disables the button and returns early. For example, "12345" disables the button
     * and "123456" enables it.
     */
    public void setEditTextRegisterListener(EditText et_1, final EditText[] et, final Button button) {
        et_1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText editText : et) {
                    // Only the length is checked, so a code longer than 6 characters also enables
                    // the button.
                    if (editText.getText().toString().length() < 6) {//验证码不足6位
                        button.setEnabled(false);
                        button.setBackground(getResources().getDrawable(R.drawable.button_login_no_dp9));
                        return;
                    }
                }
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button_login_yes_dp9));
            }
        });

    }


    public void sendCodeSuccess(SendCodeResp resp) {
        hideProgressDialog();
        showToast(resp.msg);
        //60s限制
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60 * 1000L, 1000L, this);
        countDownTimerUtils.start();
    }

    public void checkCodeSuccess(BaseResp resp) {
        // The loading dialog is not hidden here, because the confirm path never showed one.
        getP().noSecretPay("0");
    }

    public void success() {
        //忽略检验设置----状态页
        ActivityUtils.startActivity(new Intent(context,NoSecretPayStatusActivity.class).putExtra("no_secret_flag","0"));
        finish();
    }
}
