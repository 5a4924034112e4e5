/*
 * Logs in by SMS code with a phone number passed in the Intent, and also sets a password when
 * reg_state is not "2". initData shows a masked number, hides the password block for reg_state "2"
 * and sends a code at once. btn_finish then calls quickRegisterLogin or quickLogin on the
 * presenter. A login result goes through CheckExchageAuth, which either completes login or, when
 * ver and is_term are both "1", queries user info and opens CheckRealNameActivity under request
 * 1001. loginOpt is where every path ends.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.present.QuickLoginPresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.event.RefreshUserInfo;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.Config;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginActivity extends XActivity<QuickLoginPresent> {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    private String phone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Must be present in the Intent, because initData and setListener call equals on it directly.
     */
    private String reg_state;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    private String reset_login_flag;
    private CountDownTimerUtils countDownTimerUtils;
    @BindView(R.id.ll_set_pwd)
    LinearLayout llSetPwd;
    /**
     * Holds the user from the latest login result so that loginOpt can save it after the optional
     * real-name check returns.
     */
    private UserBean userBean;


    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        phone = getIntent().getStringExtra("phone");
        reg_state = getIntent().getStringExtra("reg_state");
        reset_login_flag = getIntent().getStringExtra("reset_login_flag");

        tvPhone.setText("已发送验证码到手机号" + StringUtils.desensit(phone, 2) + "，请注意查收");
        // btn_finish reads this visibility later to choose between register-login and plain login,
        // so the two must stay in step.
        llSetPwd.setVisibility(reg_state.equals("2") ? View.GONE : View.VISIBLE);
        setListener();
        sendCode();
    }

    private void setListener() {
        EditText[] editTextList;
        // For a registered user only the code field is grouped with btnFinish; otherwise the two
        // password fields join the group and get listeners of their own.
        if (reg_state.equals("2")) {//已注册
            editTextList = new EditText[]{etCode};
        } else {
            editTextList = new EditText[]{etCode, etPwd, etAgainPwd};
            setEditTextLoginListener(etPwd, editTextList, btnFinish);
            setEditTextLoginListener(etAgainPwd, editTextList, btnFinish);
        }
        setEditTextLoginListener(etCode, editTextList, btnFinish);
    }

    /**
     * Runs both on start and on tv_get_code clicks; the login request built on btn_finish uses the
     * same type "06".
     */
    private void sendCode() {
        showLoadDialog();
        SendCodeReq req = new SendCodeReq();
        req.setMobile(phone);
        req.setSms_type("06");
        getP().sendCode(req);
    }

    @Override
    public QuickLoginPresent newP() {
        return new QuickLoginPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @OnClick({R.id.tv_get_code, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.btn_finish:
                // Unlike the passwords, the code is not trimmed, so surrounding spaces count
                // toward the required length of 6.
                String code = etCode.getText().toString();
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                RegisterUserReq req = new RegisterUserReq();
                req.setMobile(phone);
                req.setSms_type("06");
                req.setAuth_code(code);
                req.setTerm_id(Config.getAndroidId(context));

                //设置密码但，注册登录
                if (llSetPwd.getVisibility() == View.VISIBLE) {
                    String pwd = etPwd.getText().toString().trim();
                    String pwd2 = etAgainPwd.getText().toString().trim();
                    // Both passwords need at least 6 characters after trimming, and no upper limit
                    // is checked here; "abc12" fails, while "abcdef" typed twice passes.
                    if (pwd.length() < 6 || pwd2.length() < 6) {
                        showToast("请输入6-20位数字或字母的组合密码");
                        return;
                    }
                    if (!pwd.equals(pwd2)) {
                        showToast("输入的密码不一致");
                        return;
                    }
                    showLoadDialog();
                    req.setPwd(pwd);
                    getP().quickRegisterLogin(req);
                } else {//快捷登录
                    showLoadDialog();
                    // reset_login_flag from the Intent is sent only on the plain login path.
                    req.setReset_login_flag(reset_login_flag);
                    getP().quickLogin(req);
                }
                break;
        }
    }

    public void sendCodeSuccess(BaseResp resp) {
        showToast(resp.msg);
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000, this);
        countDownTimerUtils.start();
    }

    public void quickLoginSuccess(UserBean userBean) {
        CheckExchageAuth(userBean);
    }

    /**
     * Only the exact string "1" counts: ver "1" with is_term "1" leads to the user info query, and
     * every other combination, including nulls, logs in directly; for example, ver "1" with
     * is_term "0" goes straight to loginOpt(true).
     */
    private void CheckExchageAuth(UserBean userBean) {
        this.userBean = userBean;
        if (userBean.getVer() != null && userBean.getVer().equals("1")) {//启用
            if (userBean.getIs_term() != null && userBean.getIs_term().equals("1")) {//强制验证
                getP().queryUserInfo(userBean);
            } else {//不强制验证
                loginOpt(true);
            }
        } else {//不启用
            loginOpt(true);
        }
    }


    public void queryUserInfoSuccess(UserBean userBean, UserInfoResp userInfoResp) {
        // Identity values from the user info and session values from the login result go to
        // CheckRealNameActivity, whose answer comes back to onActivityResult under 1001.
        startActivityForResult(new Intent(this, CheckRealNameActivity.class)
                        .putExtra("phone", userInfoResp.getMobile_no())
                        .putExtra("cert_no", userInfoResp.getCert_no())
                        .putExtra("name", userInfoResp.getName())
                        .putExtra("isregist", userInfoResp.getIs_regist())
                        .putExtra("auth_token", userInfoResp.getAuth_token())
                        .putExtra("login_name", userBean.getLogin_name())
                        .putExtra("ses_id", userBean.getSes_id())
                , 1001);
        // The stored user is cleared while the check is pending, and loginOpt(true) saves userBean
        // again only after success.
        SharePerfUtils.setUserBean(this, null);
    }

    /**
     * A failed query ends login as a failure; the toast is skipped when error is null.
     */
    public void queryUserInfoFails(NetError error) {
        loginOpt(false);
        if (error != null) {
            showToast(error.getMessage());
        }
    }

    /**
     * On success it saves userBean, calls bindAlias, opens MainActivity, posts RefreshUserInfo and
     * finishes. On failure it only calls unbindAlias and clears preferences, so this screen stays
     * open for another try.
     */
    private void loginOpt(boolean success) {
        if (success) {
            SharePerfUtils.setUserBean(this, userBean);
            App.getInstance().bindAlias();
            startActivity(new Intent(context, MainActivity.class));
            EventBus.getDefault().post(new RefreshUserInfo());
            finish();
        } else {
            App.getInstance().unbindAlias();
            SharePerfUtils.clearPref(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for 1001 completes login; any other result for 1001, and any result for
        // 1002 or 1003, runs loginOpt(false).
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                showToast("换机登录认证成功");
                loginOpt(true);
            } else {
                showToast("换机登录认证失败");
                loginOpt(false);
            }
        } else if (requestCode == 1002) {
            showToast("换机登录认证失败");
            loginOpt(false);
        } else if (requestCode == 1003) {
            showToast("换机登录认证失败");
            loginOpt(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so it no longer touches tvGetCode after the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
