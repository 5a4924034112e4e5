/*
 * Screen for turning gesture login on or off and for changing the gesture. The on/off state lives
 * in the "isgesturelock_key" boolean in SharePerfUtils; isGesture and the switch icon mirror it.
 * Turning on or changing first asks for the login password, records the choice in type and calls
 * the presenter's checkPwd. checkPwdSuccess then opens the gesture setup for a result or opens the
 * change screen. A successful setup result is sent through setFingerOrGesture, and only
 * setGestureSuccess turns the stored flag on. Turning off happens locally after a confirm dialog.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.present.SetGesturePresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

/**
 * 设置手势密码页面
 */
public class SetGestureActivity extends XActivity<SetGesturePresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.iv_gesture)
    ImageView ivGesture;
    @BindView(R.id.tv_set_gesture)
    TextView tvSetGesture;
    /**
     * Pending action for the password check: 1 means turn on, 2 means change; checkPwdSuccess
     * reads it after the check returns.
     */
    private int type;
    /**
     * In-memory copy of the stored flag, updated together with the icon and stored value.
     */
    private boolean isGesture;

    /**
     * Request code that onActivityResult matches to recognise the return from
     * SetGestureLockActivity.
     */
    private final int SETGESTURELOCK = 100;
    private SetFingerReq setFingerReq;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setgesture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isGesture = SharePerfUtils.getBoolean(context, "isgesturelock_key");
        if (isGesture) {
            tvSetGesture.setVisibility(View.VISIBLE);
            ivGesture.setImageResource(R.drawable.open);
        } else {
            tvSetGesture.setVisibility(View.GONE);
            ivGesture.setImageResource(R.drawable.close);
        }
    }

    @Override
    public SetGesturePresent newP() {
        return new SetGesturePresent();
    }


    @OnClick({R.id.iv_gesture, R.id.tv_set_gesture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gesture:
                if (isGesture) {
                    CommonDialog dialog = new CommonDialog(context, "提示", "是否关闭手势登录？");
                    dialog.setPositiveText("取消");
                    // The positive slot carries the cancel label and only dismisses; the negative
                    // slot carries the confirm label and performs the switch-off.
                    dialog.setNegativeText("确定");
                    dialog.setNegativeColor(R.color.theme_color);
                    dialog.setSumbitClick(v -> dialog.dismiss());
                    // Switching off makes no server call: it clears the stored flag, hides the
                    // change entry and zeroes "pre_time" before closing the dialog.
                    dialog.setNegativeClick(v -> {
                        isGesture = false;
                        ivGesture.setImageResource(R.drawable.close);
                        tvSetGesture.setVisibility(View.GONE);
                        SharePerfUtils.putBoolean(context, "isgesturelock_key", isGesture);
                        SharePerfUtils.putLong(context, "pre_time", 0L);
                        dialog.dismiss();
                    });
                    dialog.show();
                } else {
                    final EditText editText = new EditText(context);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请输入登录密码").setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty password only shows a toast; the AlertDialog's positive
                            // button still closes the dialog, so the user must tap the switch
                            // again.
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                showToast("请输入登录密码");
                            } else {
                                RegisterUserReq registerUserReq = new RegisterUserReq();
                                registerUserReq.setPwd(editText.getText().toString());
                                getP().checkPwd(registerUserReq);
                            }
                        }
                    }).show();
                    // type is set as soon as the dialog is shown, before any password is entered,
                    // so a cancelled prompt still leaves type at 1 until the next tap overwrites
                    // it.
                    type = 1;
                }
                break;
            case R.id.tv_set_gesture:
                // Same password prompt as turning on; only the type value differs, which sends
                // checkPwdSuccess to the change screen instead.
                final EditText editText = new EditText(context);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请输入登录密码").setView(editText);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            showToast("请输入登录密码");
                        } else {
                            RegisterUserReq registerUserReq = new RegisterUserReq();
                            registerUserReq.setPwd(editText.getText().toString());
                            getP().checkPwd(registerUserReq);
                        }
                    }
                }).show();
                type = 2;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the SETGESTURELOCK request continues; a cancelled or other result
        // leaves the stored flag unchanged.
        if (resultCode == RESULT_OK && requestCode == SETGESTURELOCK) {
            UserBean bean = SharePerfUtils.getUserBean(context);
            setFingerReq = new SetFingerReq();
            setFingerReq.setLogin_name(bean.getLogin_name());
            setFingerReq.setSes_id(bean.getSes_id());
            setFingerReq.setFingerprint(bean.getLogin_name()); //手势密码传输登录账号
            setFingerReq.setCheck_type("1");
            // login_name is stored before the request goes out, so it is saved even if
            // setFingerOrGesture later fails.
            SharePerfUtils.putString(context, "login_name", bean.getLogin_name());
            getP().setFingerOrGesture(setFingerReq);
        }
    }

    /**
     * 手势密码设置成功
     */

    public void setGestureSuccess(BaseResp resp) {
        // The flag becomes true only here, after the request succeeds, not when the setup screen
        // returns.
        isGesture = true;
        tvSetGesture.setText("手势密码修改");
        SharePerfUtils.putBoolean(context, "isgesturelock_key", isGesture);
        showToast("手势密码设置成功!");
        ivGesture.setImageResource(R.drawable.open);
        tvSetGesture.setVisibility(View.VISIBLE);
    }

    /**
     * 验证密码成功
     *
     */
    public void checkPwdSuccess(BaseResp resp) {
        // type 1 opens the setup screen for a result; any other value (2, or 0 if no prompt was
        // ever shown) opens ChangeGestureActivity with "type"="change" and a "tittle" prompt to
        // draw the original pattern.
        if (type == 1) {
            startActivityForResult(new Intent(context, SetGestureLockActivity.class), SETGESTURELOCK);
        } else {
            Intent intent = new Intent(context, ChangeGestureActivity.class);
            intent.putExtra("type", "change");
            intent.putExtra("tittle", "请绘制原图案");
            startActivity(intent);
        }
    }

}
