/*
 * Lets the logged-in user bind a new phone number to their account. changeBoundPhone checks the
 * inputs and, if they pass, opens a progress dialog and starts UserInfoUpdateTask. The dialog and
 * the task share msgHandler, which receives the result code, closes the dialog and shows the
 * outcome. The GetSmsVerifyCode widget supplies the new phone number and reports whether a code
 * was requested, so the user must ask for the SMS code before confirming.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.UserInfoUpdateTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.GetSmsVerifyCode;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

public class ChangeBoundPhoneActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView et_account;
    private EditText et_sms_code, et_pwd;
    private GetSmsVerifyCode gsvc;
    private Button bt_sure;
    private MyProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bound_phone);
        mContext = this;
        initial_ui();
    }

    // 初始化界面
    private void initial_ui() {
        gsvc = (GetSmsVerifyCode) findViewById(R.id.custom_wigit_sms_code);
        et_account = (TextView) findViewById(R.id.tv_account);
        // The account shown comes from CustomerApplication.userInfo, which is loaded from shared
        // preferences when the app starts, so it cannot be typed here.
        et_account.setText(CustomerApplication.userInfo.getUserName());
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_sms_code = (EditText) findViewById(R.id.et_sms_verify_code);
        bt_sure = (Button) findViewById(R.id.btn_ensure);
        bt_sure.setOnClickListener(this);
    }

    // 重新绑定新手机号码
    private void changeBoundPhone() {
        // Reading the account back from the TextView means the validated account is always the
        // stored user name.
        String account = et_account.getText().toString().trim();
        String smsCode = et_sms_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String phone = gsvc.getInputPhoneNo();

        // Checks run in order and only the first failure is shown. The SMS code field is checked
        // only after the widget confirms a code was requested.
        if (account.equals("")) {
            ToastUtil.showToast(mContext, "账号不能为空！");
        } else if (pwd.equals("")) {
            ToastUtil.showToast(mContext, "密码不能为空！");
        } else if (phone.equals("")) {
            ToastUtil.showToast(mContext, "手机号不能为空！");
        } else if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, "请输入正确的手机号！");
        } else if (!gsvc.havenGetSmsVerifyCode()) {
            ToastUtil.showToast(mContext, "请先获取手机验证码！");
        } else if (smsCode.equals("")) {
            ToastUtil.showToast(mContext, "请输入手机收到的6位验证码！");
        } else {
            // The dialog gets the same handler as the task, so any message the dialog posts
            // arrives in msgHandler as well.
            progressBar = new MyProgressDialog(mContext, null,
                    "正在重新绑定新手机，请稍候...", 0, msgHandler);
            progressBar.show();
            UserInfoUpdateTask task = new UserInfoUpdateTask(mContext);
            // The arguments are positional, so their order must match the order UserInfoUpdateTask
            // reads them in.
            task.execute(msgHandler, account, phone, smsCode, pwd, null,
                    Constant.CHANGE_BOUND_PHONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ensure) {
            changeBoundPhone();
        }
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 101 only shows msg.obj and leaves the dialog open. Every other code closes the
            // dialog here and marks it finished at the end.
            if (progressBar != null && msg.what != 101) {
                progressBar.dismss();
            }
            switch (msg.what) {
                // Code 0 closes the activity after the success toast. Other codes keep it open so
                // the user can retry.
                case 0:
                    ToastUtil.showToast(mContext, "已成功绑定新手机！");
                    finish();
                    break;
                case 254:
                    ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
                    break;
                case 255:
                    ToastUtil.showToast(mContext, "未知异常");
                    break;
                case 101:
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    break;
                // Codes that are not listed show msg.obj cast to String, so the sender must put
                // text in obj.
                default:
                    ToastUtil.showToast(mContext, (String) msg.obj);
                    break;
            }
            if (msg.what != 101) {
                progressBar.setFinishAndNoNeedReport();
            }
        }
    };

}
