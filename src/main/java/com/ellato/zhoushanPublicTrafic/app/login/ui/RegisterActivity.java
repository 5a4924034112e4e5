/*
 * Registration screen: it collects a phone number, an SMS code and a password entered twice,
 * checks them on the device, and passes request objects to the RegisterPresent presenter through
 * getP(). Text watchers on all four fields keep the finish button enabled only while none of them
 * is blank. sendCodeSuccess and userRegisterSuccess take the successful responses. The first
 * starts a 60-second countdown on the get-code text. The second saves the user and moves on to
 * MainActivity. The countdown object is kept in a field so that onDestroy can cancel it.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.present.RegisterPresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.ClearableEditText;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velredor.commmon.android.util.ActivityUtils;

public class RegisterActivity extends XActivity<RegisterPresent> {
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
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * This is null until the first successful code send, and a new one is created on each later
     * success.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        setListener();

    }

    private void setListener() {
        // One shared array lets every watcher recheck all four fields, not just the field that
        // changed.
        EditText[] sumEditTexts = {etPhone, etCode, etPwd, etAgainPwd};
        setEditTextRegisterListener(etPhone, sumEditTexts, btnFinish);
        setEditTextRegisterListener(etCode, sumEditTexts, btnFinish);
        setEditTextRegisterListener(etPwd, sumEditTexts, btnFinish);
        setEditTextRegisterListener(etAgainPwd, sumEditTexts, btnFinish);

    }

    /**
     * After each edit to editText, this scans every field in sumEditTexts. The button is enabled
     * with the "yes" background only if no trimmed value is empty. For example, a code field
     * holding "   " trims to "" and disables it. Until the first edit, the button keeps whatever
     * state the layout gives it.
     */
    public void setEditTextRegisterListener(EditText editText, final EditText[] sumEditTexts, final Button button) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Returning on the first blank field means the enable lines below run only when
                // every field has text.
                for (EditText sumEditText : sumEditTexts) {
                    if (sumEditText.getText().toString().trim().equals("")) {
                        button.setEnabled(false);
                        button.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                        return;
                    }
                }
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.btn_finish, R.id.tv_privacy_agreement, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // All four values are read and trimmed on every click, including the agreement links,
        // where they go unused.
        String authcode = etCode.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdAgain = etAgainPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only the length is tested, so any 11 characters pass here and 10 digits are
                // rejected.
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // Only the minimum length of 6 is tested here; the content rule comes from
                // NumUtils.passwordCheck further down.
                if (pwd.length() < 6 || pwdAgain.length() < 6) {
                    showToast("请输入6-20位数字和字母的组合密码");
                    return;
                }
                // Both values were trimmed, so "abc123 " and "abc123" count as equal.
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    showToast("两次密码不同");
                    return;
                }
                if (!NumUtils.passwordCheck(pwd)) {
                    showToast("密码不能是纯数字或者纯字母");
                    return;
                }
                // The loading dialog stays up until sendCodeSuccess hides it.
                showLoadDialog();
                SendCodeReq sendCodeReq = new SendCodeReq();
                sendCodeReq.setSms_type("01");
                sendCodeReq.setMobile(mobile);
                getP().sendCode(sendCodeReq);
                break;
            case R.id.btn_finish:
                // The agreement box is tested before any field, so its toast takes priority over
                // input errors.
                if (!cbAgree.isChecked()) {
                    showToast("请勾选相关协议");
                    return;

                }
                if (mobile.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The code must be exactly 6 characters after trimming.
                if (authcode.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                if (pwd.length() < 6 || pwdAgain.length() < 6) {
                    showToast("请输入6-20位数字和字母的组合密码");
                    return;
                }
                if (!TextUtils.equals(pwd, pwdAgain)) {
                    showToast("两次密码不同");
                    return;
                }
                if (!NumUtils.passwordCheck(pwd)) {
                    showToast("密码不能是纯数字或者纯字母");
                    return;
                }
                // The same password checks as the get-code branch run again, because the fields
                // may have changed since the code was sent.
                showLoadDialog();
                RegisterUserReq registerUserReq = new RegisterUserReq();
                registerUserReq.setMobile(mobile);
                registerUserReq.setPwd(pwd);
                registerUserReq.setAuth_code(authcode);
                registerUserReq.setSms_type("01");
                getP().userRegister(registerUserReq);
                break;
            case R.id.tv_privacy_agreement:
                // The agreement links open CommonWebViewActivity with a constant from AppVariable,
                // and no input checks apply to them.
                CommonWebViewActivity.startActivity(context, AppVariable.YSZC);
                break;
            case R.id.tv_user_agreement:
                CommonWebViewActivity.startActivity(context, AppVariable.YHXY);
                break;
        }


    }

    /**
     * The timer is built with tvGetCode, a 60000 ms total and a 1000 ms interval, which gives 60
     * one-second ticks.
     */
    public void sendCodeSuccess(BaseResp baseResp) {
        hideProgressDialog();
        showToast(baseResp.msg);
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    /**
     * Any open LoginActivity is finished and the user is stored before MainActivity starts, so the
     * stored user already exists at that point. MainActivity is started only if it is not already
     * in the stack, which avoids a second copy. The screen then finishes itself.
     */
    public void userRegisterSuccess(UserBean userBean) {
        showToast(userBean.msg);
        ActivityUtils.finishActivity(LoginActivity.class);
        SharePerfUtils.setUserBean(this, userBean);
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only after a successful code send. Cancelling it and dropping the
        // reference stops further ticks against tvGetCode once the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }

    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
