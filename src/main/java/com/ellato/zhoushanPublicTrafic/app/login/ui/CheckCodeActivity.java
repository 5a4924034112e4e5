/*
 * Verifies an SMS code for the phone number passed in the intent. The int "flag" extra picks the
 * title and the sms_type sent with both requests: 3 sends "07", 4 sends "10", and 5 sends "15"
 * plus the Android ID as term_id. "Get code" sends a SendCodeReq through CheckCodePresent. The
 * presenter replies via sendCodeSuccess, which starts a 60-second resend countdown, or shows a
 * card dialog when the response carries a card number. "Next" submits a CheckCodeReq, and
 * checkCodeSuccess returns RESULT_OK to the caller.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.app.Activity;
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
import com.ellato.zhoushanPublicTrafic.app.login.present.CheckCodePresent;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.Config;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.CountDownTimerUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class CheckCodeActivity extends XActivity<CheckCodePresent> {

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

    private String phone;
    private String code;
    private int flag;
    private CountDownTimerUtils countDownTimerUtils;
    public static int CHECKSMSCODE = 1003;//跳转到验证码

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // flag defaults to 0 when the extra is missing. Any value other than 3, 4 or 5 keeps the
        // layout's title and sends requests without an sms_type.
        flag = intent.getIntExtra("flag", 0);
        if (flag == 3) {
            titleBar.setTitleText("绑定手机号修改");
        } else if (flag == 4) {
            titleBar.setTitleText("账号注销");
        } else if (flag == 5) {
            titleBar.setTitleText("换机登录认证");
        }
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 0 equals Activity.RESULT_CANCELED, so the caller can tell a back
                // press apart from a successful check.
                setResult(0);
                finish();
            }
        });
        phone = intent.getStringExtra("phone");
        // Only the label shows the output of StringUtils.desensit. The unmodified phone field is
        // what goes into both requests.
        tvPhone.setText(StringUtils.desensit(phone, 2));
        setListener();
    }

    private void setListener() {
        setEditTextListener(etCode, new EditText[]{etCode}, btnNext);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //发送验证码
            case R.id.tv_get_code:
                // The loading dialog opened here is closed in sendCodeSuccess.
                showLoadDialog();
                SendCodeReq sendCodeReq = new SendCodeReq();
                sendCodeReq.setMobile(phone);
                if (flag == 3) {
                    sendCodeReq.setSms_type("07");
                } else if (flag == 4) {
                    sendCodeReq.setSms_type("10");
                } else if (flag == 5) {
                    sendCodeReq.setSms_type("15");
                    sendCodeReq.setTerm_id(Config.getAndroidId(context));
                }
                getP().sendCode(sendCodeReq);
                break;
            //下一步
            case R.id.btn_next:
                code = etCode.getText().toString().trim();
                // Only the trimmed length is checked, so any six characters, letters included, are
                // sent to the server.
                if (code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                showLoadDialog();
                CheckCodeReq req = new CheckCodeReq();
                req.setMobile(phone);
                // This mapping mirrors the one used for sending the code, so the check carries the
                // same sms_type and term_id as the send.
                if (flag == 3) {
                    req.setSms_type("07");
                } else if (flag == 4) {
                    req.setSms_type("10");
                } else if (flag == 5) {
                    req.setSms_type("15");
                    req.setTerm_id(Config.getAndroidId(context));
                }
                req.setAuth_code(code);
                getP().checkCode(req);
                break;
            default:
                break;
        }
    }

    @Override
    public CheckCodePresent newP() {
        return new CheckCodePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_code;
    }

    public void sendCodeSuccess(final SendCodeResp resp) {
        hideProgressDialog();
        // A non-empty card number shows the dialog instead of starting the countdown, so the
        // get-code label stays tappable.
        if (!TextUtils.isEmpty(resp.getCard_no())) {
            showCancelAccountDialog(resp);
        } else {
            showToast(resp.msg);
            // The countdown runs 60 seconds in 1-second steps on tvGetCode. It is kept in a field
            // so onDestroy can cancel it.
            countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000L, 1000L, this);
            countDownTimerUtils.start();
        }
    }

    private void showCancelAccountDialog(final SendCodeResp resp) {
        final CommonDialog dialog = new CommonDialog(context, "提示", resp.msg + "？");
        // The positive slot is labelled "取消" and its click only dismisses the dialog. The negative
        // slot, labelled "确认", does the real action.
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
                // The URL is built by appending card_no directly after AppVariable.SMKXQ, followed
                // by a "&card_type=" parameter.
                CommonWebViewActivity.startActivity(context, AppVariable.SMKXQ + resp.getCard_no() + "&card_type=" + resp.getCard_type());
            }
        });
        dialog.show();
    }

    public void checkCodeSuccess(BaseResp resp) {
        hideProgressDialog();
        // RESULT_OK tells the activity that started this one for a result that the code was
        // accepted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * On failure only the loading dialog is closed, and the screen stays open so the code can be
     * entered again.
     */
    public void checkCodeFails(NetError netError) {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and set to null so its ticks stop updating tvGetCode after the
        // activity is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
