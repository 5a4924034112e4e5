/*
 * Screen with two modes picked by the "flag" intent extra. With 1 the user changes the login
 * password by typing the old, new and repeated password as text; with any other value the user
 * sets or resets the payment password through two secure keyboards plus an SMS code. initData
 * shapes the views for the mode, and onViewClicked validates input and passes a RegisterUserReq to
 * the SetPwdPresent presenter. The presenter answers through sendCodeSuccess, which starts a
 * countdown on the get-code text, or resetPwdSuccess, which stores mod_pay_pwd "0" in the saved
 * user info and closes the screen. The phone number comes from the saved user info and is used
 * both for display and for the code request.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.present.SetPwdPresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.PwdKeyBoardEncrypUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

/**
 * Description:设置密码（登录/支付密码）和设置支付密码界面
 */
public class SetPwdActivity extends XActivity<SetPwdPresent> {


    @BindView(R.id.toolbar)
    NavigationBar titleBar;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText edCode;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.line_pwd)
    View linePwd;
    @BindView(R.id.ll_pay_pwd)
    LinearLayout llPayPwd;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.line_pay)
    View linePay;
    private String phone;//号码
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Starts at 0, so a missing extra falls into the payment-password branches, which test for
     * "not 1" rather than for 2, except the code-length check in onViewClicked.
     */
    private int flag;//1  表示登录密码设置  2表示支付密码设置/重置
    /**
     * Both keyboards are created only in the payment mode; every use of them sits in a branch that
     * login mode never reaches.
     */
    private UnionSecurityKeyboard pwdKeyboard;
    private UnionSecurityKeyboard againPwdKeyboard;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public SetPwdPresent newP() {
        return new SetPwdPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once at start; the same value is passed to desensit with 2 for display and later
        // sent in the SMS code request.
        phone = SharePerfUtils.getUserInforBean(context).getMobile_no();
        tvPhone.setText(StringUtils.desensit(phone, 2));

        //逻辑区分
        flag = getIntent().getIntExtra("flag", flag);

        //设置粘贴不能用
        disableCopyAndPaste(etOldPwd);
        disableCopyAndPaste(etPwd);
        disableCopyAndPaste(etAgainPwd);


        if (flag == 1) {//修改登录密码
            titleBar.setTitleText("修改登录密码");
            etOldPwd.setVisibility(View.VISIBLE);
            linePwd.setVisibility(View.VISIBLE);
            llPayPwd.setVisibility(View.GONE);
            rlPay.setVisibility(View.GONE);
            linePay.setVisibility(View.GONE);
            etPwd.setHint("请输入6-20位由数字和字母组成的密码");
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//文本变为密文是否隐藏
            // Limits typed characters to those in R.string.pwd_digits and the length to 20; the
            // 6-character minimum is only checked on submit.
            etPwd.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.pwd_digits)));//输入的内容只能为数字或者文本
            InputFilter[] filters1 = {new InputFilter.LengthFilter(20)};//控制输入的长度不大于20个字符
            etPwd.setFilters(filters1);

            etAgainPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etAgainPwd.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.pwd_digits)));
            InputFilter[] filters2 = {new InputFilter.LengthFilter(20)};//控制输入的长度不大于20个字符
            etAgainPwd.setFilters(filters2);
        } else {//修改支付密码
            // A stored mod_pay_pwd of "0" selects the reset title; the same test chooses set_flag
            // when the form is submitted.
            if ("0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {
                titleBar.setTitleText("支付密码重置");
            } else {
                titleBar.setTitleText("支付密码设置");
            }
            etOldPwd.setVisibility(View.GONE);
            linePwd.setVisibility(View.GONE);
            llPayPwd.setVisibility(View.VISIBLE);
            rlPay.setVisibility(View.VISIBLE);
            linePay.setVisibility(View.VISIBLE);
            etPwd.setHint("请输入6位数字支付密码");
            // In this mode the passwords are read back from the keyboards as cipher and plaintext,
            // not from the EditText text.
            pwdKeyboard = PwdKeyBoardEncrypUtils.getInstance().showKeyboard(context, null, etPwd);
            againPwdKeyboard = PwdKeyBoardEncrypUtils.getInstance().showKeyboard(context, null, etAgainPwd);

            // Focusing the code field dismisses both secure keyboards so the code can be typed
            // normally.
            edCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {//有焦点  隐藏键盘
                        pwdKeyboard.dismiss();
                        againPwdKeyboard.dismiss();
                    }
                }
            });

        }

        setListener();
    }

    /**
     * 请求发送验证码
     */
    private void sendCode() {
        showLoadDialog();
        SendCodeReq req = new SendCodeReq();
        req.setMobile(phone);
        // Uses the same "09" type that the submit request sends.
        req.setSms_type("09");//09 设置/重置支付密码
        getP().sendCode(req);
    }

    //输入框数据监听
    private void setListener() {
        // Each of the two fields registers the same field pair and finish button, so an edit to
        // either one reaches setEditTextListener with the full set.
        setEditTextListener(etPwd, new EditText[]{etPwd, etAgainPwd}, btnFinish);
        setEditTextListener(etAgainPwd, new EditText[]{etPwd, etAgainPwd}, btnFinish);
    }


    @OnClick({R.id.btn_finish, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Checks run in a fixed order: code length (mode 2 only), then lengths, then
                // composition, then the match. The first failure shows a toast and returns before
                // any request is made.
                String code = edCode.getText().toString().trim();
                String old = etOldPwd.getText().toString().trim();

                if (flag == 2) {//支付密码设置重置
                    // Only an exact flag of 2 checks the code; the code must be exactly 6
                    // characters after trimming.
                    if (code.length() != 6) {
                        showToast("请输入正确的验证码");
                        return;
                    }
                }
                String pwd1 = "";
                String pwd2 = "";
                if (flag == 1) {//修改登录密码
                    pwd1 = etPwd.getText().toString().trim();
                    pwd2 = etAgainPwd.getText().toString().trim();
                    // All three values must have at least 6 characters after trimming; for
                    // example, an old password "abc123" with a new one "abc12" stops here because
                    // the new one has 5.
                    if (old.length() < 6 || pwd1.length() < 6 || pwd2.length() < 6) {
                        showToast("请输入6-20位数字和字母的组合密码");
                        return;
                    }
                    // Only the new password is checked for composition; the repeat is covered by
                    // the equality check below.
                    if (!NumUtils.passwordCheck(pwd1)) {
                        showToast("密码不能是纯数字或者纯字母");
                        return;
                    }
                } else {//支付密码重置设置
                    // Ciphers are what gets compared and sent, while the length rule below uses
                    // the plaintext, which must be exactly 6 characters for both entries.
                    pwd1 = pwdKeyboard.getCipher();
                    pwd2 = againPwdKeyboard.getCipher();

                    //支付密码原文
                    if (pwdKeyboard.getPlaintext().length() != 6 ||
                            againPwdKeyboard.getPlaintext().length() != 6) {
                        showToast("请输入6位数字支付密码");
                        return;
                    }
                }
                // In login mode this compares the trimmed texts; in payment mode it compares the
                // two keyboard ciphers.
                if (!pwd1.equals(pwd2)) {
                    showToast("输入的密码不一致");
                    return;
                }
                // The loading dialog is shown only after validation passes, just before the
                // presenter request starts.
                showLoadDialog();
                hideSoftInputs(context, edCode);
                RegisterUserReq req = new RegisterUserReq();
                if (flag == 1) {//修改登录密码
                    req.setOldpwd(old);
                    req.setNewpwd(pwd1);
                    getP().modifyPwd(req);
                } else {
                    // Maps a stored "0" to "1"; any other value, null included, since
                    // "0".equals(null) is false, gives "0".
                    String s = "0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd()) ? "1" : "0";

                    req.setAuth_code(code);//验证码
                    req.setPay_pwd(pwd1);
                    req.setSms_type("09");//09 设置/重置支付密码
                    req.setSet_flag(s);
                    getP().modifyPayPwd(req);
                }
                break;
            case R.id.tv_get_code://获取验证码
                sendCode();
                break;
        }
    }

    /**
     * Storing "0" means the next visit shows the reset title and submits set_flag "1".
     */
    public void resetPwdSuccess(BaseResp result) {
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        userInforBean.setMod_pay_pwd("0");
        SharePerfUtils.setUserInforBean(context, userInforBean);
        showToast(result.msg);
        finish();
    }

    public void sendCodeSuccess(BaseResp result) {
        showToast(result.msg);
        // 60000 ms total with 1000 ms ticks gives 60 ticks; each successful send builds a new
        // timer and replaces the field.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed so it no longer updates tvGetCode.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
