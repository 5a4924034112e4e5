/*
 * Changes the online payment password of the selected card. onClick checks that the old password,
 * the new password and its repeat are present, six characters long, that the two new entries
 * match, and that the new one differs from the old. If every check passes, it opens a progress
 * dialog and runs UpdateOnlinePayPwdTask with the card id from CustomerApplication.cardInfo. The
 * task and the dialog both report to changeOnlinePwdHandler. On success the handler shows a
 * confirmation dialog, and the activity closes only when the user confirms.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.UpdateOnlinePayPwdTask;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

public class ChangeOnlinePayPWDActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = ChangeOnlinePayPWDActivity.class.getSimpleName();
    private EditText etOldPWD;
    private EditText etNewPWD;
    private EditText etNewPWD1;
    private Button btGotoChange;
    private Context mContext;
    private MyProgressDialog progressBar;
    CustomHeadLayout chl;
    LinearLayout ll_online_pay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_online_pay_pwd);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while password
        // fields are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mContext = this;

        initView();
    }

    private void initView() {
        chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
        chl.setTitile("修改联机支付密码");
        chl.setShowCashLayoutVisibility(View.GONE);
        etOldPWD = (EditText) findViewById(R.id.et_pwd_old);
        etNewPWD = (EditText) findViewById(R.id.et_pwd_new);
        etNewPWD1 = (EditText) findViewById(R.id.et_pwd_new1);
        btGotoChange = (Button) findViewById(R.id.btn_ensure);
        btGotoChange.setOnClickListener(this);
        ll_online_pay = (LinearLayout) findViewById(R.id.LinearLayout_online_pay);
        // The online-pay input section is shown explicitly, since the same layout holds it.
        ll_online_pay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The activity finishes from the dialog's confirm button rather than right away, so the
     * success message stays on screen until the user acknowledges it.
     */
    private void changePwdSuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("联机支付密码修改成功！");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ensure){
            String pwd_old = etOldPWD.getText().toString().trim();
            String pwd = etNewPWD.getText().toString().trim();
            String pwd1 = etNewPWD1.getText().toString().trim();
            // Checks run in order and only the first failure is shown. For example, old "123456"
            // with new "12345" fails the length check before the match check. Only length is
            // checked, not whether the characters are digits.
            if (pwd_old.equals("")){
                ToastUtil.showToast(mContext,"原始密码不能为空！");
            }else if (pwd.equals("")||pwd1.equals("")){
                ToastUtil.showToast(mContext,"新密码不能为空！");
            }else if (pwd_old.length()!=6||pwd.length()!=6||pwd1.length()!=6){
                ToastUtil.showToast(mContext,"密码为6位纯数字");
            } else if (!pwd.equals(pwd1)){
                ToastUtil.showToast(mContext,"新密码两次输入不一致，请重新输入密码！");
            } else if (pwd_old.equals(pwd)){
            	ToastUtil.showToast(mContext,"新旧密码不能一致！");
            }else {
                progressBar = new MyProgressDialog(mContext, null,
                        "正在修改联机支付密码，请稍候...", 0, changeOnlinePwdHandler);
                progressBar.show();
                UpdateOnlinePayPwdTask task = new UpdateOnlinePayPwdTask(mContext);
                // The card id comes from the shared CustomerApplication.cardInfo, so a card must
                // already be selected.
                task.execute(changeOnlinePwdHandler,CustomerApplication.cardInfo.getCardIdStr(), pwd_old,pwd);
            }
        }
    }

    Handler changeOnlinePwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 101 leaves the dialog open. All other codes close it here and mark it finished
            // below.
            if (progressBar != null && msg.what != 101) {
                progressBar.dismss();
            }
            switch (msg.what) {
                case 0:
                    changePwdSuccess();
                    break;
                // Code 255 shows the text carried in msg.obj. Code 254 shows a fixed timeout
                // message.
                case 255:
                    ToastUtil.showToast(mContext, (String) msg.obj);
                    break;
                case 254:
                    ToastUtil.showToast(mContext, "操作超时！");
                    break;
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
