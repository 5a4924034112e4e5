/*
 * Handles sign-in by password, SMS code, fingerprint or gesture. Password and SMS attempts first
 * check the phone's status. An SMS request or an unregistered phone goes to QuickLoginActivity;
 * otherwise the password login runs. Each successful login passes through checkExchangeAuth, which
 * either finishes at once or requires real-name checking in CheckRealNameActivity, whose result
 * returns through onActivityResult. loginOpt is the shared exit: on success it saves the user and
 * login name and opens MainActivity, and on failure it unbinds the alias and clears preferences.
 * The phone, smsLogin and userBean fields carry state between these asynchronous steps.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.present.LoginPresent;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeGestureActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.FingerprintDialogFragment;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.event.RefreshUserInfo;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.util.FingerManager;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号+密码（先判断手机号注册状态 U027，再登录 U001），未注册或验证码登录转 QuickLoginActivity；
 * 已开启时可指纹登录、手势登录。登录后查询用户信息（换机认证）并进入首页。
 */
public class LoginActivity extends XActivity<LoginPresent> implements View.OnClickListener {
    private EditText etAccount, etPwd;
    private Button btnLogin;
    private TextView tvSmsLogin, tvFingerLogin, tvGestureLogin;
    /**
     * Records which button started the current check; it is read when the phone status arrives.
     */
    private boolean smsLogin;
    /**
     * Phone captured at click time and reused for the password login and the quick-login extras.
     */
    private String phone;
    /**
     * User held between login and the end of exchange verification; loginOpt saves it on success.
     */
    private UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        btnLogin = (Button) findViewById(R.id.login);
        etAccount.setHint("请输入手机号");
        etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        etPwd.setHint("请输入登录密码");
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The last successful login name pre-fills the account field and also gates the
        // fingerprint and gesture links.
        String loginName = SharePerfUtils.getString(context, "login_name");
        if (!TextUtils.isEmpty(loginName)) etAccount.setText(loginName);

        // These links are created in code without view ids, so onClick compares them by reference.
        ViewGroup more = (ViewGroup) findViewById(R.id.rl_user);
        LinearLayout row = new LinearLayout(this);
        more.addView(row);
        tvSmsLogin = addLink(row, "验证码登录");
        tvFingerLogin = addLink(row, "指纹登录");
        tvGestureLogin = addLink(row, "手势登录");
        // Fingerprint login needs a saved login name, device support and the fingerprint_key
        // preference set.
        tvFingerLogin.setVisibility(!TextUtils.isEmpty(loginName) && FingerManager.supportFingerprint(context)
                && SharePerfUtils.getBoolean(context, "fingerprint_key") ? View.VISIBLE : View.GONE);
        // Gesture login needs a saved login name and isgesturelock_key, which
        // SetGestureLockActivity sets to true.
        tvGestureLogin.setVisibility(!TextUtils.isEmpty(loginName)
                && SharePerfUtils.getBoolean(context, "isgesturelock_key") ? View.VISIBLE : View.GONE);

        btnLogin.setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    private TextView addLink(LinearLayout row, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#338AFB"));
        // Converts 12 dp to pixels; at density 3.0 this is 36 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(this);
        row.addView(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin || v == tvSmsLogin) {
            phone = etAccount.getText().toString().trim();
            smsLogin = v == tvSmsLogin;
            // Only the length is checked, so any 11 characters pass.
            if (phone.length() != 11) {
                showToast("请输入正确的手机号码");
                return;
            }
            // A password is required only for password login; the SMS path skips this check.
            if (!smsLogin && TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                showToast("请输入登录密码");
                return;
            }
            showLoadDialog();
            getP().checkPhoneStatus(phone);
        } else if (v == tvFingerLogin) {
            // The key is prepared before the cipher, and the cipher is handed to the dialog for
            // the fingerprint check.
            FingerManager.initKey();
            FingerprintDialogFragment dialog = new FingerprintDialogFragment();
            dialog.setCipher(FingerManager.initCipher());
            dialog.setOnFingerprintSetting(new FingerprintDialogFragment.OnFingerprintSetting() {
                @Override
                public void onFingerprint(boolean isSuccessful) {
                    if (isSuccessful) {
                        showLoadDialog();
                        // Fingerprint login uses the saved login name, not the text in the account
                        // field.
                        getP().fingerLogin(context, SharePerfUtils.getString(context, "login_name"));
                    } else {
                        showToast("指纹验证失败");
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "fingerprint");
        } else if (v == tvGestureLogin) {
            startActivity(new Intent(context, ChangeGestureActivity.class).putExtra("type", "login"));
        } else if (v.getId() == R.id.register) {
            startActivity(new Intent(context, RegisterActivity.class));
        } else if (v.getId() == R.id.tv_forget_password) {
            startActivity(new Intent(context, ResetPwdActivity.class));
        }
    }

    /**
     * 手机号状态：reg_state 为 2 表示已注册
     */
    public void checkPhoneStatusSuccess(JudgeFaceDataResp resp) {
        // SMS login always goes to quick login. Password login continues only on "2"; any other
        // value, including null, also goes to quick login.
        if (smsLogin || !"2".equals(resp.getReg_state())) {
            toQuickLogin(resp.getReg_state(), resp.getIs_reset());
        } else {
            showLoadDialog();
            // The password is read again here, so edits made while the status request ran are
            // used.
            getP().login(context, phone, etPwd.getText().toString().trim(), resp.getIs_reset());
        }
    }

    private void toQuickLogin(String regState, String resetFlag) {
        // A null reg_state is passed as an empty string; reset_login_flag is passed unchanged.
        startActivity(new Intent(context, QuickLoginActivity.class).putExtra("phone", phone)
                .putExtra("reg_state", regState == null ? "" : regState).putExtra("reset_login_flag", resetFlag));
    }

    public void loginSuccess(UserBean userBean) {
        checkExchangeAuth(userBean);
    }

    public void fingerLoginSuccess(UserBean userBean) {
        checkExchangeAuth(userBean);
    }

    /**
     * 登录密码需重置：改用短信验证码登录
     */
    public void loginFail() {
        final CommonDialog dialog = new CommonDialog(context, "提示", "登录密码已失效，请使用短信验证码登录");
        dialog.setPositiveText("验证码登录");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Forwards as registered ("2") with reset flag "1".
                toQuickLogin("2", "1");
            }
        });
        dialog.show();
    }

    /**
     * Keeps the user so loginOpt can save it after the asynchronous query or activity result.
     */
    private void checkExchangeAuth(UserBean userBean) {
        this.userBean = userBean;
        // Both ver and is_term must be "1"; any other combination, including null, logs in
        // directly.
        if ("1".equals(userBean.getVer()) && "1".equals(userBean.getIs_term())) {//启用且强制换机验证
            getP().queryUserInfo(userBean);
        } else {
            loginOpt(true);
        }
    }

    /**
     * Hands identity data and the session to the verification screen under request code 1001. It
     * then clears the stored user, so no session is saved until verification succeeds.
     */
    public void queryUserInfoSuccess(UserBean userBean, UserInfoResp userInfoResp) {
        startActivityForResult(new Intent(this, CheckRealNameActivity.class)
                        .putExtra("phone", userInfoResp.getMobile_no())
                        .putExtra("cert_no", userInfoResp.getCert_no())
                        .putExtra("name", userInfoResp.getName())
                        .putExtra("isregist", userInfoResp.getIs_regist())
                        .putExtra("auth_token", userInfoResp.getAuth_token())
                        .putExtra("login_name", userBean.getLogin_name())
                        .putExtra("ses_id", userBean.getSes_id())
                , 1001);
        SharePerfUtils.setUserBean(this, null);
    }

    /**
     * error may be null here; the login is rolled back either way.
     */
    public void queryUserInfoFails(NetError error) {
        loginOpt(false);
        if (error != null) {
            showToast(error.getMessage());
        }
    }

    private void loginOpt(boolean success) {
        if (success) {
            SharePerfUtils.setUserBean(this, userBean);
            // initData later uses this saved name to pre-fill the field and to enable the
            // fingerprint and gesture links.
            SharePerfUtils.putString(context, "login_name", userBean.getLogin_name());
            App.getInstance().bindAlias();
            startActivity(new Intent(context, MainActivity.class));
            EventBus.getDefault().post(new RefreshUserInfo());
            finish();
        } else {
            // The failure path undoes alias binding and clears preferences instead of saving the
            // user.
            App.getInstance().unbindAlias();
            SharePerfUtils.clearPref(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 from queryUserInfoSuccess is handled. RESULT_OK completes the login;
        // any other result, including cancel, rolls it back.
        if (requestCode == 1001) {
            showToast(resultCode == RESULT_OK ? "换机登录认证成功" : "换机登录认证失败");
            loginOpt(resultCode == RESULT_OK);
        }
    }
}
