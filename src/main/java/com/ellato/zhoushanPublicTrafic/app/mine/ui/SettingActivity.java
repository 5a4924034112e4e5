/*
 * Settings screen that shows the app version and cache size, keeps a local push switch, and routes
 * every tapped row through onViewClicked to password, gesture, agreement, update, cache, account
 * and fingerprint flows. Fingerprint login state lives in isFingerprint and is mirrored in the
 * "fingerprint_key" preference. Turning it on runs a password dialog, then presenter checkPwd,
 * then checkPwdSuccess, then a fingerprint dialog with type 1, then presenter setFingerOrGesture
 * and setFingerOrGestureSuccess. The type field tells the shared fingerprint dialog callback
 * whether a match registers the fingerprint (1) or opens the phone-change screen (2).
 * checkPwdSuccess and setFingerOrGestureSuccess are public, and nothing in this class calls them.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.WebViewActivity2;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.SettingPresent;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.FingerManager;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;

import javax.crypto.Cipher;

/**
 * 设置
 */
public class SettingActivity extends XActivity<SettingPresent> {

    /**
     * Shows the total cache size. The cache row passes this view to
     * UsualUtils.cleanApplicationData.
     */
    @BindView(R.id.tv_cache)
    TextView tvCache;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	/**
	 * Pay-password row. onResume shows or hides it together with linePayPwd on every resume and
	 * picks its label.
	 */
	@BindView(R.id.tv_modify_pay_pwd)
	TextView tvModifyPayPwd;
	@BindView(R.id.line_pay_pwd)
	View linePayPwd;
    /**
     * Fingerprint switch image. The open or close drawable mirrors isFingerprint, and tapping it
     * starts turning fingerprint login on or off.
     */
    @BindView(R.id.iv_fingerprintImg)
    ImageView ivSetfinger;
    @BindView(R.id.tv_set_gesture)
    TextView tvSetGesture;
    /**
     * Container of the fingerprint row. It is hidden when the device does not support
     * fingerprints.
     */
    @BindView(R.id.rl_finger)
    RelativeLayout rlFinger;
    /**
     * Most recent fingerprint dialog. Each call to yanzhengFingerDialog or showFingerPrintDialog
     * replaces it.
     */
    private FingerprintDialogFragment dialogFragment;
    /**
     * Whether fingerprint login is enabled. It is loaded from "fingerprint_key" in initData and
     * written back each time it changes.
     */
    private Boolean isFingerprint;
    /**
     * Local push switch state backed by the "tuisong" preference. The iv_tuisong tap flips it.
     */
    private boolean isTuiSong;
    /**
     * Purpose of the next showFingerPrintDialog match: 1 registers the fingerprint, 2 opens the
     * phone-change code screen. It is set just before each dialog is shown.
     */
    private int type;
    /**
     * Cipher from FingerManager.initCipher. It is rebuilt after initKey before every fingerprint
     * dialog.
     */
    private Cipher cipher;
    /**
     * Request built after a type 1 fingerprint match and handed to the presenter.
     */
    private SetFingerReq setFingerReq;
    /**
     * Tapping this label opens the system notification settings for this app.
     */
    @BindView(R.id.tv_tuisong)
    TextView tv_tuisong;
    @BindView(R.id.iv_tuisong)
    ImageView ivTuiSong;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Fills the version and cache labels and restores both switches from preferences. Everything
     * through the fingerprint row sits in one try block, so an exception from any step skips the
     * rest of that block and is only printed. The push switch image is set after the block in
     * every case.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
       //设置版本和缓存的值
        try {
            // Label is "V " plus the version name plus a full-width comma, e.g. version name 2.1.0
            // gives "V 2.1.0，".
            tvVersion.setText("V " + UsualUtils.getVersionName(context)+"，");
            tvCache.setText(UsualUtils.getTotalCacheSize(context));
            isFingerprint = SharePerfUtils.getBoolean(context, "fingerprint_key");
            isTuiSong = SharePerfUtils.getBoolean(context, "tuisong");
            // On unsupported devices the row is hidden and its image forced to close, whatever the
            // stored flag says.
            if (FingerManager.supportFingerprint(context)) {
                if (isFingerprint)
                    ivSetfinger.setImageResource(R.drawable.open);
                else
                    ivSetfinger.setImageResource(R.drawable.close);
                rlFinger.setVisibility(View.VISIBLE);
            } else {
                ivSetfinger.setImageResource(R.drawable.close);
                rlFinger.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTuiSong)
            ivTuiSong.setImageResource(R.drawable.open);
        else
            ivTuiSong.setImageResource(R.drawable.close);
    }

    /**
     * Rechecks stored user info on every resume rather than once in initData, so changes made on
     * other screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        // The row shows when user info exists and either verify is "1" or citi_code_open is "0".
        // Null user info hides it. A mod_pay_pwd of "0" gives the reset label; any other value,
        // including null, gives the set label.
        if (userInforBean != null
                && ("1".equals(userInforBean.getVerify()) || "0".equals(userInforBean.getCiti_code_open()))) {
			tvModifyPayPwd.setVisibility(View.VISIBLE);
			linePayPwd.setVisibility(View.VISIBLE);
			if ("0".equals(userInforBean.getMod_pay_pwd())) {
				tvModifyPayPwd.setText("支付密码重置");
			} else {
				tvModifyPayPwd.setText("支付密码设置");
			}
        }else {
			tvModifyPayPwd.setVisibility(View.GONE);
			linePayPwd.setVisibility(View.GONE);
        }
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }

    /**
     * Single click handler for all sixteen listed ids, branching on view id. ll_change_theme has
     * an empty case.
     */
    @OnClick({R.id.tv_tuisong,R.id.iv_tuisong,R.id.tv_modify_login_pwd, R.id.tv_modify_pay_pwd, R.id.tv_privacy_agreement, R.id.tv_set_gesture,
            R.id.tv_user_agreement, R.id.ll_update_app, R.id.ll_clear_cache, R.id.ll_change_theme, R.id.btn_exit,R.id.iv_fingerprintImg,R.id.tv_modify_phone,R.id.tv_cancellation_account,R.id.tv_face,R.id.tv_auth})
    public void onViewClicked(View view) {
		switch (view.getId()) {
            case R.id.tv_modify_login_pwd://修改登陆密码
                UmengUtils.setPoint(context, UmengPoint.set_login_password_modify);
				// flag 1 opens SetPwdActivity for the login password. The pay-password row below
				// passes flag 2.
				startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 1));
                break;
            case R.id.tv_modify_pay_pwd://修改支付密码
				startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 2));
                break;
            case R.id.ll_update_app://更新app
				// Shows a loading dialog and clears the stored IS_CANCEL_UPDATE flag before asking
				// the presenter to update.
				showLoadDialog();
				UmengUtils.setPoint(context, UmengPoint.set_update);
                SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, false);
				getP().updateApp();
                break;
            case R.id.tv_user_agreement://用户协议
				UmengUtils.setPoint(context, UmengPoint.set_user_agreement);
				CommonWebViewActivity.startActivity(context, AppVariable.YHXY);
                break;
            case R.id.tv_privacy_agreement://隐私协议
                UmengUtils.setPoint(context, UmengPoint.set_privacy_policy);
				WebViewActivity2.startActivity(context, AppVariable.YSZC,true);
                break;
            case R.id.ll_clear_cache://清除缓存
				UmengUtils.setPoint(context, UmengPoint.set_clear);
				// tvCache is passed along, and this case does not update the label itself.
				UsualUtils.cleanApplicationData(context, tvCache);
                break;
            case R.id.ll_change_theme:
                break;
            case R.id.tv_set_gesture://跳转去手势密码
				UmengUtils.setPoint(context, UmengPoint.set_gesture);
				  startActivity(new Intent(context,SetGestureActivity.class));
                break;
            case R.id.iv_fingerprintImg://指纹登录
                UmengUtils.setPoint(context, UmengPoint.set_fingerprint);
                // Turning off: the positive button, labelled cancel, only dismisses. The negative
                // button, labelled confirm, demands a fingerprint through yanzhengFingerDialog
                // before the flag is cleared.
                if (isFingerprint) {//已经设置指纹    弹框告诉用户取消
                    CommonDialog dialog = new CommonDialog(context, "提示", "是否关闭指纹登录？");
                    dialog.setPositiveText("取消");
                    dialog.setNegativeText("确定");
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
                            //验证指纹后关闭指纹登录
                            FingerManager.initKey();
                            cipher = FingerManager.initCipher();
                            yanzhengFingerDialog(cipher);
							dialog.dismiss();
                        }
                    });
					dialog.show();
                } else {//未设置指纹 跳转到输入登录密码 或 输入验证码设置指纹
                    //先输入登录密码
                    final EditText editText = new EditText(context);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请输入登录密码").setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //校验登录密码
                            if (TextUtils.isEmpty(editText.getText().toString())) {
								showToast("请输入登录密码");
                            } else {
                                RegisterUserReq registerUserReq = new RegisterUserReq();
                                registerUserReq.setPwd(editText.getText().toString());
                                getP().checkPwd(registerUserReq);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.btn_exit:
                showExitDialog();
                break;
            case R.id.tv_modify_phone://修改手机号
                UmengUtils.setPoint(context, UmengPoint.set_mobile_modify);
                //验证指纹
                if (FingerManager.supportFingerprint(context)) {
                    // When fingerprints are supported, a phone change needs a type 2 fingerprint
                    // match. Supported but disabled only shows a toast.
                    if (isFingerprint) {//已经设置指纹    验证指纹 并跳转到下一步
                        type = 2;
                        FingerManager.initKey();
                        cipher = FingerManager.initCipher();
                        showFingerPrintDialog(cipher);
                    } else {
						showToast("请先开启指纹");
                    }
                } else {//不支持指纹，则输入登陆密码
                    // Without fingerprint support, the login password is checked instead.
                    // checkPwdSuccess then rechecks support and opens the code screen with flag 3.
                    final EditText editText = new EditText(context);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("请输入登录密码").setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //校验登录密码
                            if (TextUtils.isEmpty(editText.getText().toString())) {
								showToast("请输入登录密码");
                            } else {
                                RegisterUserReq registerUserReq = new RegisterUserReq();
                                registerUserReq.setPwd(editText.getText().toString());
                                getP().checkPwd(registerUserReq);
                            }
                        }
                    }).show();
                }
                break;
            // Only flips the stored "tuisong" flag and the image. Nothing here registers or
            // unregisters push.
            case R.id.iv_tuisong:
                if (isTuiSong) {
                    ivTuiSong.setImageResource(R.drawable.close);
                    SharePerfUtils.putBoolean(context, "tuisong", false);
                } else {
                    ivTuiSong.setImageResource(R.drawable.open);
                    SharePerfUtils.putBoolean(context, "tuisong", true);
                }
                isTuiSong = !isTuiSong;
                break;
            case R.id.tv_tuisong:
                // Opens the app's notification settings, passing the package under the API 26
                // extra names or the older app_package and app_uid names depending on SDK. If
                // starting it throws, the app details settings page for this package opens
                // instead.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    if (Build.VERSION.SDK_INT >= 26) {
                        // android 8.0引导
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                    } else {
                        // android 8.0以下
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 出现异常则跳转到应用设置界面
                    Intent intent = new Intent();
                    //下面这种方案是直接跳转到当前应用的设置界面。
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_cancellation_account://注销账户
                // flag 4 opens SettingGetCodeActivity for account cancellation. The phone-change
                // paths use flag 3.
                Intent cancelIntent = new Intent(context,SettingGetCodeActivity.class);
                cancelIntent.putExtra("flag",4);
                startActivity(cancelIntent);
                break;
			case R.id.tv_face://人脸识别
				CommonWebViewActivity.startActivity(context, AppVariable.FACE);
				break;
            case R.id.tv_auth://实名认证
				CommonWebViewActivity.startActivity(context, AppVariable.AUTH);
				break;
        }
    }

    //验证指纹，成功后关闭指纹登录
    private void yanzhengFingerDialog(Cipher cipher) {
        // Shows a fingerprint dialog with the given cipher. On success it sets isFingerprint
        // false, switches the image to close and stores false. On failure it only shows a toast.
        // The listener is attached after show().
        dialogFragment = new FingerprintDialogFragment();
        dialogFragment.setCipher(cipher);
        dialogFragment.show(getSupportFragmentManager(), "fingerprint");
        dialogFragment.setOnFingerprintSetting(new FingerprintDialogFragment.OnFingerprintSetting() {
            @Override
            public void onFingerprint(boolean isSuccessful) {
                if (isSuccessful) {
                    isFingerprint = false;
                    ivSetfinger.setImageResource(R.drawable.close);
                    SharePerfUtils.putBoolean(context, "fingerprint_key", isFingerprint);
                } else {
					showToast("指纹验证失败!");
                }
            }
        });
    }

    //显示指纹进行验证
    private void showFingerPrintDialog(Cipher cipher) {
        // Same dialog, but the callback branches on type. A type 1 match builds SetFingerReq from
        // the stored UserBean, using the login name as the fingerprint value and check_type "0",
        // saves login_name and sends the request to the presenter. Any other type opens
        // SettingGetCodeActivity with flag 3. On failure the toast wording depends on type.
        dialogFragment = new FingerprintDialogFragment();
        dialogFragment.setCipher(cipher);
        dialogFragment.show(getSupportFragmentManager(), "fingerprint");
        dialogFragment.setOnFingerprintSetting(new FingerprintDialogFragment.OnFingerprintSetting() {
            @Override
            public void onFingerprint(boolean isSuccessful) {
                if (isSuccessful) {
                    if (type == 1) {//设置指纹
                        UserBean userBean = SharePerfUtils.getUserBean(context);
                        setFingerReq = new SetFingerReq();
                        setFingerReq.setLogin_name(userBean.getLogin_name());
                        setFingerReq.setSes_id(userBean.getSes_id());
                        setFingerReq.setFingerprint(userBean.getLogin_name());
                        setFingerReq.setCheck_type("0");
						SharePerfUtils.putString(context, "login_name", userBean.getLogin_name());
						getP().setFingerOrGesture(setFingerReq);
                    } else {//校验指纹成功，可修改手机号
						startActivity(new Intent(context, SettingGetCodeActivity.class).putExtra("flag", 3));
                    }
                } else {
                    if (type == 1) {
						showToast("指纹设置失败!");
                    } else {
						showToast("指纹验证失败");
                    }
                }
            }
        });
    }

    //指纹设置成功
    public void setFingerOrGestureSuccess(BaseResp baseResp) {
		// Finishes enabling: sets and stores isFingerprint true and switches the image to open.
		// The response is not read.
		hideProgressDialog();
        isFingerprint = true;
        SharePerfUtils.putBoolean(context, "fingerprint_key", isFingerprint);
		showToast("指纹设置成功!");
        ivSetfinger.setImageResource(R.drawable.open);
    }

    //登录密码验证成功
    public void checkPwdSuccess(BaseResp resp) {
        // Both the enable dialog and the phone-change dialog send checkPwd, so this method cannot
        // tell which one asked. It decides only by device support: a supported device goes to
        // fingerprint registration with type 1, otherwise SettingGetCodeActivity opens with flag
        // 3.
        if (FingerManager.supportFingerprint(context)) {//设置指纹
            type = 1;
            FingerManager.initKey();
            cipher = FingerManager.initCipher();
            showFingerPrintDialog(cipher);
        } else {//设置验证码
			startActivity(new Intent(context, SettingGetCodeActivity.class).putExtra("flag", 3));
        }
    }
}
