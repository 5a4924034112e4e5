/*
 * Shows the signed-in user's account page, which loads the user's details from the server and
 * links to password, phone, card and load-record screens. onCreate builds the views, opens a
 * progress dialog and starts GetUserInfoTask with msgHandler. The task reports back to msgHandler:
 * on success it copies the fields into the shared CustomerApplication.userInfo, and
 * showUserInfoSuccess then renders them partly masked. Until that reply arrives, the label shows
 * only the welcome line set in initial_ui.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.ClientUserInfoResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.syncTask.GetUserInfoTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.TextURLView;

public class UserHomeActivity extends Activity implements View.OnClickListener {

    private TextView tv_user_logined;
    private RelativeLayout rl_change_pwd;
    private RelativeLayout rl_change_phone;
    private RelativeLayout rl_change_bound_card;
    private RelativeLayout rl_inquiry_load_record;
    private TextURLView tvurl_exit;
    /**
     * Created in onCreate with msgHandler. The handler closes it on every reply except code 101.
     */
    private MyProgressDialog progressBar;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        mContext = this;
        initial_ui();
        // The dialog is shown before the task starts, so it already covers the request when the
        // first message can arrive.
        progressBar = new MyProgressDialog(mContext, null, "请稍候...", 0, msgHandler);
        progressBar.show();
        GetUserInfoTask task = new GetUserInfoTask(mContext);
        // The username is read from the shared userInfo, so a user must already be signed in when
        // this activity opens.
        task.execute(msgHandler, CustomerApplication.userInfo.getUserName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives GetUserInfoTask results by msg.what: 0 carries a ClientUserInfoResponse, 254 and
     * 255 are fixed errors, and 101 and any other code carry their own text in msg.obj.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 101 leaves the progress dialog open, as the code treats it as a notice rather
            // than the end of the request.
            if (progressBar != null && msg.what != 101) {
                progressBar.dismss();
            }
            switch (msg.what) {
                case 0:
                    // Success stores the integral, phone, bound card, name and ID number from the
                    // response into the shared userInfo, where showUserInfoSuccess reads them.
                    ClientUserInfoResponse resp = (ClientUserInfoResponse) msg.obj;
                    CustomerApplication.userInfo.setUserName(CustomerApplication.userInfo.getUserName());
                    CustomerApplication.userInfo.setIntegration(resp.getIntegral());
                    CustomerApplication.userInfo.setPhone(resp.getPhone());
                    CustomerApplication.userInfo.setBoundCard(resp.getBindCard());
                    CustomerApplication.userInfo.setIdentifyName(resp.getName());
                    CustomerApplication.userInfo.setIdentifyNo(resp.getIdCard());

                    showUserInfoSuccess();
                    break;
                case 255:
                    ToastUtil.showToast(mContext, "未知异常");
                    break;
                case 254:
                    ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
                    break;
                case 101:
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    break;
                default:
                    // Unlike case 101, this casts msg.obj to String, so other codes must carry a
                    // String or null.
                    ToastUtil.showToast(mContext, (String) msg.obj);
                    break;
            }
            // Runs after the switch and is skipped for 101, matching the dismiss rule above.
            if (msg.what != 101) {
                progressBar.setFinishAndNoNeedReport();
            }
        }
    };

    /**
     * Builds the multi-line account text, masks the sensitive fields, and warns by toast when no
     * card is bound or the card fails the prefix check.
     */
    private void showUserInfoSuccess() {
        StringBuilder sb = new StringBuilder();
        sb.append("欢迎你，" + CustomerApplication.userInfo.getUserName());
        sb.append("\n当前积分：" + CustomerApplication.userInfo.getIntegration());

        String phone = CustomerApplication.userInfo.getPhone();
        // Keeps the first length-8 and last 4 characters around four stars. An 11-digit phone
        // gives 3 digits, ****, then 4 digits, still 11 characters. Numbers of 8 characters or
        // fewer are not shown.
        if (phone != null && phone.length() > 8) {
            sb.append("\n绑定手机：");
            sb.append(phone.substring(0, phone.length() - 8));
            sb.append("****");
            sb.append(phone.substring(phone.length() - 4));
        }
        String boundCard = CustomerApplication.userInfo.getBoundCard();
        // A missing or empty card only raises a toast. A card of 1 to 4 characters matches neither
        // branch, so it is neither warned about nor displayed.
        if (boundCard == null || boundCard.length() == 0) {
            ToastUtil.showToast(mContext, "您还未绑定舟山市民卡，请先绑定！");
        } else if (boundCard.length() > 4) {
            // Zhoushan citizen card numbers start with "0000"
            if (!boundCard.startsWith("0000"))
                ToastUtil.showToast(mContext, "您绑定的不是舟山市民卡，请换绑市民卡！");
            // The card number is appended in full, even when the prefix warning was shown.
            sb.append("\n绑定卡号：" + CustomerApplication.userInfo.getBoundCard());
        }

        String identifyName = CustomerApplication.userInfo.getIdentifyName();
        if (identifyName != null && identifyName.length() > 0) {
            // Names over 2 characters drop their second-to-last character. "ABC" becomes "A*C",
            // and "ABCD" becomes "AB*D".
            if (identifyName.length() > 2) {
                sb.append("\n用户姓名：");
                sb.append(identifyName.substring(0, identifyName.length() - 2));
                sb.append("*");
                sb.append(identifyName.substring(identifyName.length() - 1));
            } else {
                sb.append("\n用户姓名：");
                sb.append("*");
                sb.append(identifyName.substring(identifyName.length() - 1));
            }
        }
        String identifyNo = CustomerApplication.userInfo.getIdentifyNo();
        // Uses the same mask as the phone. An 18-character ID shows 10 characters, ****, then the
        // last 4. At exactly 8 characters, only **** and the last 4 remain.
        if (identifyNo != null && identifyNo.length() >= 8) {
            sb.append("\n证件号码：");
            sb.append(identifyNo.substring(0, identifyNo.length() - 8));
            sb.append("****");
            sb.append(identifyNo.substring(identifyNo.length() - 4));
        }

        tv_user_logined.setText(sb.toString());
    }

    /**
     * Must run before showUserInfoSuccess, which writes into tv_user_logined.
     */
    private void initial_ui() {
        tv_user_logined = (TextView) findViewById(R.id.textview_user_logined);
        tv_user_logined.setText("欢迎你，" + CustomerApplication.userInfo.getUserName());
        rl_change_pwd = (RelativeLayout) findViewById(R.id.relativelayout_change_pwd);
        rl_change_pwd.setOnClickListener(this);
        rl_change_phone = (RelativeLayout) findViewById(R.id.relativelayout_change_phone);
        rl_change_phone.setOnClickListener(this);
        rl_change_bound_card = (RelativeLayout) findViewById(R.id.relativelayout_change_bound_card);
        rl_change_bound_card.setOnClickListener(this);
        rl_inquiry_load_record = (RelativeLayout) findViewById(R.id.relativelayout_inquiry_load_record);
        rl_inquiry_load_record.setOnClickListener(this);
        tvurl_exit = (TextURLView) findViewById(R.id.tv_url_exit);
        tvurl_exit.setText("退出");
        tvurl_exit.setOnClickListener(this);
    }

    private void change_user_bound_card() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("请选择即将绑定的卡片类型").setIcon(android.R.drawable.ic_dialog_info)
            .setSingleChoiceItems(new String[] { "普通IC卡", "手机虚拟卡" }, 0, new DialogInterface.OnClickListener() {

                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    CustomerApplication.scanPurpuse = 12;
                    Intent intent;
                    if (which == 0) {
                        intent = new Intent(mContext, ScanOutsideCardActivity.class);
                    } else {
                        CustomerApplication.cardInfo.setCardPhicicalType(1);
                        intent = new Intent(mContext, OnReadCardInfoActivity.class);
                    }
                    startActivity(intent);
                }
            }).setNegativeButton("取消", null);
        builder.show();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.relativelayout_change_pwd) {
            Intent intent = new Intent(this, ResetUserPwdActivity.class);
            intent.putExtra("userAccount", CustomerApplication.userInfo.getUserName());
            intent.putExtra("updateUserInfoType", Constant.RESET_PWD_ON_REMEMEBER_OLD);
            startActivity(intent);
        } else if (v.getId() == R.id.relativelayout_change_phone) {
            Intent intent = new Intent(this, ChangeBoundPhoneActivity.class);
            intent.putExtra("userAccount", CustomerApplication.userInfo.getUserName());
            intent.putExtra("updateUserInfoType", Constant.CHANGE_BOUND_PHONE);
            startActivity(intent);
        } else if (v.getId() == R.id.relativelayout_change_bound_card) {
            // Sets scanPurpuse to 12 before opening the scan screen, which presumably reads this
            // shared value.
            CustomerApplication.scanPurpuse = 12;
            Intent intent = new Intent(mContext, ScanOutsideCardActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_url_exit) {
            // Logging out clears both the in-memory username and the stored "zhoushanAppUserName"
            // value, so a later launch does not find the old user.
            CustomerApplication.userInfo.setUserName(null);
            MySharedPreferences.saveValue(mContext, "zhoushanAppUserName", null);
            finish();
        } else if (v.getId() == R.id.relativelayout_inquiry_load_record) {
            Intent intent = new Intent(mContext, InquiryLoadRecordActivity.class);
            startActivity(intent);
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Finishes on release of the back key and consumes that event. The back key press and all
        // other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }
}
