/*
 * Runs a password-reset screen where four text inputs gate a finish button, a get-code tap
 * requests a verification SMS, and a finish tap sends the phone, code and new password to the
 * presenter. Text watchers on every input enable the button only while all four are non-blank. The
 * click handler then repeats stricter checks and stops at the first failing one with a toast. The
 * public success methods start a resend countdown and close the screen, and onDestroy cancels any
 * countdown still running.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.ResetPwdPresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;
import com.ellato.zhoushanPublicTrafic.widget.ClearableEditText;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.gyf.immersionbar.ImmersionBar;

public class ResetPwdActivity extends XActivity<ResetPwdPresent> {

    @BindView(R.id.et_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    ClearableEditText etPwd;
    @BindView(R.id.et_again_pwd)
    ClearableEditText etAgainPwd;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * Created only after a code is sent and null until then, which is why onDestroy checks it
     * before cancelling.
     */
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        setListener();
    }


    private void setListener() {
        // All four watchers get the same field list, so editing any one field re-evaluates all
        // four.
        setEditTextRegisterListener(etPhone, new EditText[]{etPhone, etCode, etPwd, etAgainPwd}, btnFinish);
        setEditTextRegisterListener(etCode, new EditText[]{etPhone, etCode, etPwd, etAgainPwd}, btnFinish);
        setEditTextRegisterListener(etPwd, new EditText[]{etPhone, etCode, etPwd, etAgainPwd}, btnFinish);
        setEditTextRegisterListener(etAgainPwd, new EditText[]{etPhone, etCode, etPwd, etAgainPwd}, btnFinish);
    }

    public void setEditTextRegisterListener(final EditText editText, final EditText[] sumEditTexts, final Button button) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // sign stays true only if every field has non-whitespace text. For example, a
                // phone of three spaces trims to empty, breaks the loop, and disables the button
                // with the "no" background.
                boolean sign = true;
                for (EditText sumEditText : sumEditTexts) {
                    if (sumEditText.getText().toString().trim().equals("")) {
                        sign = false;
                        break;
                    }
                }
                if (sign) {
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
                } else {
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                }
            }
        });
    }


    /**
     * Both views route here; the four values are read and trimmed once, before branching on the
     * clicked view's id.
     */
    @OnClick({R.id.tv_get_code, R.id.btn_finish})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwd2 = etAgainPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The checks run in this order: phone of exactly 11 characters, both passwords at
                // least six characters, passwords equal, then NumUtils.passwordCheck. The first
                // failure shows a toast and returns before any dialog or request. The passwords
                // are checked here even though only the phone is sent.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                } else {
                    if (pwd.length() < 6 || pwd2.length() < 6) {
                        showToast("请输入6-20位数字和字母的组合密码");
                        return;
                    } else {
                        if (!TextUtils.equals(pwd, pwd2)) {
                            showToast("两次密码不同");
                            return;
                        } else {
                            if (!NumUtils.passwordCheck(pwd)) {
                                showToast("密码不能是纯数字或者纯字母");
                                return;
                            }
                        }
                    }
                }
                // The loading dialog shown here is hidden in sendCodeSuccess.
                showLoadDialog();
                SendCodeReq req = new SendCodeReq();
                req.setSms_type("02");
                req.setMobile(phone);
                getP().sendCode(req);
                break;
            case R.id.btn_finish:
                // Same chain as the get-code branch, with a six-character code check placed after
                // the phone check. For example, an 11-character phone with code "12345" stops at
                // the code toast.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                } else {
                    if (code.length() != 6) {
                        showToast("请输入正确的验证码");
                        return;
                    } else {
                        if (pwd.length() < 6 || pwd2.length() < 6) {
                            showToast("请输入6-20位数字和字母的组合密码");
                            return;
                        } else {
                            if (!TextUtils.equals(pwd, pwd2)) {
                                showToast("两次密码不同");
                                return;
                            } else {
                                if (!NumUtils.passwordCheck(pwd)) {
                                    showToast("密码不能是纯数字或者纯字母");
                                    return;
                                }
                            }
                        }
                    }
                }
                showLoadDialog();
                // The request carries the phone, new password and code, with the same sms type
                // string used when the code was sent.
                RegisterUserReq req2 = new RegisterUserReq();
                req2.setMobile(phone);
                req2.setNewpwd(pwd);
                req2.setAuth_code(code);
                req2.setSms_type("02");
                req2.setAuth_code(code);
                getP().userResetPwd(req2);
                break;
        }
    }


    public void sendCodeSuccess(BaseResp resp) {
        hideProgressDialog();
        showToast(resp.msg);
        // Runs for 60000 ms in total with 1000 ms ticks on tvGetCode, which is 60 ticks. Each
        // successful send creates a new timer and replaces the reference to any earlier one.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void userResetPwdSuccess(BaseResp resp) {
        showToast(resp.msg);
        // Finishing the activity ends the flow, and onDestroy then cancels any countdown.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks against tvGetCode after the activity is gone. The null
        // check covers a screen where no code was ever sent.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }

    @Override
    public ResetPwdPresent newP() {
        return new ResetPwdPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }
}
