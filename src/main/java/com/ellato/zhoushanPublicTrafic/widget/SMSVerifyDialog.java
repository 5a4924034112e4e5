/*
 * Shows a dialog with a slider captcha sized to 80% of the screen width and 40% of its height. Its
 * background is one of three images picked at random each time the dialog is built. Each outcome
 * the captcha listener reports is passed to the caller's VerifyCallback as true on success and
 * false on a failure or on reaching the failure limit.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ellato.zhoushanPublicTrafic.R;
import com.velredor.commmon.android.util.ScreenUtils;
import com.luozm.captcha.Captcha;

import java.util.Random;

public class SMSVerifyDialog extends Dialog {

    ImageView delete;
    Captcha captCha;
    private Context mContext;
    /**
     * May be null; every listener method checks it before calling, so the captcha still works
     * without a receiver.
     */
    VerifyCallback callback;

    public interface VerifyCallback {
        void verifyResult(boolean isPass);
    }

    public SMSVerifyDialog(Context context, VerifyCallback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_verify_sms);
        this.mContext = context;
        this.callback = callback;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: a 1080 px wide screen gives 864 px; the int cast drops any fraction.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.4);
            window.setAttributes(layoutParams);
        }
        // Must run after setContentView, because the captcha view is looked up in the inflated
        // layout.
        findView();
    }

    private void findView() {
        captCha = (Captcha) findViewById(R.id.captCha);
        int number = getNUmber();
        // Number is 1 to 3, so the final else only ever handles 3.
        if (number == 1) {
            captCha.setBitmap(R.mipmap.verify_1);
        } else if (number == 2) {
            captCha.setBitmap(R.mipmap.verify_2);
        } else {
            captCha.setBitmap(R.mipmap.verify_3);
        }
        captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long l) {
                if (callback != null) {
                    callback.verifyResult(true);
                }
                return "验证通过";
            }

            @Override
            public String onFailed(int i) {
                if (callback != null) {
                    callback.verifyResult(false);
                }
                return "验证失败";
            }

            @Override
            public String onMaxFailed() {
                if (callback != null) {
                    callback.verifyResult(false);
                }
                return "验证失败";
            }
        });
    }

    private int getNUmber() {
        Random random = new Random();
        // nextInt(3) yields 0 to 2; adding 1 shifts this to 1 to 3 to match the three image
        // branches.
        return random.nextInt(3) + 1;
    }
}
