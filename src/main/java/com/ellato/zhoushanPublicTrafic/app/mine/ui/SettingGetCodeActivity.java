/*
 * Runs an SMS check on the user's current phone number before one of three follow-up actions,
 * chosen by the "flag" intent extra. initData reads the flag, sets the title, picks the phone
 * number and shows a masked form of it. Taps on get-code and next build request beans and pass
 * them to the presenter. sendCodeSuccess, checkCodeSuccess and cancelAccountSuccess are public
 * handlers for the results of those requests. The code field is set on the next tap and read later
 * in checkCodeSuccess.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.ModifyPhoneActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.SettingGetCodePresent;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class SettingGetCodeActivity extends XActivity<SettingGetCodePresent> {
    @BindView(R.id.toolbar)
    NavigationBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * code is stored when next is tapped and later passed as "oldCode" to the phone-change screen,
     * so it must be set before checkCodeSuccess runs.
     */
    private String phone, code;  //原手机号，原手机号验证码
    private int flag;  //页面flag：3修改绑定手机号，4账号注销，5忘记手势密码
    /**
     * Kept in a field so onDestroy can cancel a running countdown; sendCodeSuccess creates a new
     * one each time it takes the countdown branch.
     */
    private CountDownTimerUtils countDownTimerUtils;


    @Override
    public SettingGetCodePresent newP() {
        return new SettingGetCodePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_get_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no branch, so the title text is left as the
        // layout sets it.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 3) {
            titleBar.setTitleText("绑定手机号修改");
        } else if (flag == 4) {
            titleBar.setTitleText("账号注销");
        } else if (flag == 5) {
            titleBar.setTitleText("忘记手势密码");
        }
        // Flag 5 uses the saved login name as the phone; every other flag reads mobile_no from the
        // stored user info, which must exist.
        phone = flag == 5 ? SharePerfUtils.getString(context, "login_name") : SharePerfUtils.getUserInforBean(context).getMobile_no();
        tvPhone.setText(StringUtils.desensit(phone, 2));
        setListener();
    }

    private void setListener() {
        setEditTextListener(etCode, new EditText[]{etCode}, btnNext);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                showLoadDialog();
                SendCodeReq codeReq = new SendCodeReq();
                codeReq.setMobile(phone);
                // The SMS type is picked from flag the same way as in the check request below, so
                // the send and check requests carry matching types.
                if (flag == 3) {
                    codeReq.setSms_type("07");
                } else if (flag == 4) {
                    codeReq.setSms_type("10");
                }
                getP().sendCode(codeReq);
                break;
            case R.id.btn_next:
                code = etCode.getText().toString().trim();
                // The check runs on the trimmed text, so " 123456 " passes and "12345" or
                // "1234567" get a toast with no request; digits are not checked.
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                showLoadDialog();
                CheckCodeReq checkCodeReq = new CheckCodeReq();
                checkCodeReq.setMobile(phone);
                if (flag == 3) {
                    checkCodeReq.setSms_type("07");
                } else if (flag == 4) {
                    checkCodeReq.setSms_type("10");
                }
                checkCodeReq.setAuth_code(code);
                getP().checkCode(checkCodeReq);
                break;
        }
    }

    public void sendCodeSuccess(SendCodeResp resp) {
        hideProgressDialog();
        // A non-empty card number means a dialog is shown instead of the countdown, so the
        // get-code view is not locked in that case.
        if (!TextUtils.isEmpty(resp.getCard_no())) {//账号注销弹出弹框，否则倒计时
            showCancelAccountDialog(resp);
        } else {
            showToast(resp.msg);
            // The countdown runs on tvGetCode for 60 000 ms in 1000 ms ticks, that is 60 ticks of
            // one second.
            countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 1000 * 60, 1000, this);
            countDownTimerUtils.start();
        }
    }

    /**
     * 账号注销弹出弹框
     */
    private void showCancelAccountDialog(SendCodeResp resp) {
        // The positive button is labelled cancel and only dismisses; the negative button is
        // labelled confirm and opens the web page.
        CommonDialog dialog = new CommonDialog(context, "提示", resp.msg + "？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The URL is AppVariable.SMKXQ followed by the card number, then the card type as
                // a "card_type" query parameter.
                CommonWebViewActivity.startActivity(context, AppVariable.SMKXQ + resp.getCard_no() + "&card_type=" + resp.getCard_type());
            }
        });
        dialog.show();
    }

    /**
     * Flag 3 opens ModifyPhoneActivity with the verified code and old phone under the keys
     * "oldCode" and "olpPhone", flag 4 asks the presenter to cancel the account, and flag 5 opens
     * SetGestureLockActivity.
     */
    public void checkCodeSuccess(BaseResp resp) {
        hideProgressDialog();
        if (flag == 3) {
            startActivity(new Intent(context, ModifyPhoneActivity.class)
                    .putExtra("oldCode", code).putExtra("olpPhone", phone));
            finish();
        } else if (flag == 4) {
            // The activity stays open here; the flow goes on in cancelAccountSuccess.
            getP().cancelAccount();
        } else if (flag == 5) {
            startActivity(new Intent(context, SetGestureLockActivity.class));
            finish();
        }
    }


    public void cancelAccountSuccess(BaseResp resp) {
        // All preferences are cleared, then the fingerprint flag, the gesture-lock flag and the
        // login name are written back as false, false and empty, so those keys hold explicit
        // values.
        SharePerfUtils.clearPref(context);
        SharePerfUtils.putBoolean(context, "fingerprint_key", false);
        SharePerfUtils.putBoolean(context, "isgesturelock_key", false);
        SharePerfUtils.putString(context, "login_name", "");
        startActivity(new Intent(context, CancelAccountResultActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating tvGetCode after the activity is gone; nulling
        // the field makes a repeat cleanup a no-op.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }


}
