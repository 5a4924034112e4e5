/*
 * Lets the user enter a new phone number and a verification code, request that code, and submit a
 * phone change that also carries the old number and old code taken from the launching Intent.
 * Clicks on tv_get_code and btn_next both arrive at onViewClicked, which checks input lengths,
 * shows a loading dialog and passes a request to the presenter from getP(). sendCodeSuccess starts
 * a countdown on tvGetCode and checkCodeSuccess closes the screen. The countdown is kept in a
 * field so onDestroy can cancel it.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.GetCodePresent;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;

public class ModifyPhoneActivity extends XActivity<GetCodePresent> {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    private CountDownTimerUtils countDownTimerUtils;
    private String oldCode;
    /**
     * Old code and old number come from the extras "oldCode" and "olpPhone"; they are null when
     * those extras are absent and go into the change request as they are.
     */
    private String olpPhone;

    @Override
    public void initData(Bundle savedInstanceState) {
        oldCode = getIntent().getStringExtra("oldCode");
        olpPhone = getIntent().getStringExtra("olpPhone");

        btnNext.setText("完成");
        setListener();
    }

    private void setListener() {
        // The same array is given for both fields, so each listener sees the full set of inputs
        // together with btnNext.
        EditText[] editTextList = {etPhone, etCode};
        setEditTextListener(etPhone, editTextList, btnNext);
        setEditTextListener(etCode, editTextList, btnNext);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // The phone is read and trimmed once for both buttons, and only its length is checked, so
        // any 11 characters pass; for example " 12345678901 " trims to 11 characters and is
        // accepted.
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                showLoadDialog();
                SendCodeReq req = new SendCodeReq();
                req.setMobile(phone);
                req.setSms_type("08");
                getP().sendCode(req);
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                showLoadDialog();
                CheckCodeReq checkCodeReq = new CheckCodeReq();
                checkCodeReq.setMobile(phone);
                checkCodeReq.setNew_code(code);
                // The entered number fills both mobile and new_mobile, while the old side comes
                // from the Intent values.
                checkCodeReq.setNew_mobile(phone);
                checkCodeReq.setOld_code(oldCode);
                checkCodeReq.setOld_mobile(olpPhone);
                getP().modifyPhone(checkCodeReq);
                break;
        }
    }

    @Override
    public GetCodePresent newP() {
        return new GetCodePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone_get_code;
    }

    public void sendCodeSuccess(BaseResp resp) {
        showToast(resp.msg);
        // Each success creates a new timer and overwrites this field, so onDestroy cancels only
        // the most recent one.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void checkCodeSuccess(BaseResp resp) {
        // Closes the screen on success without reading resp.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no send ever succeeded, so no timer exists.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
