/*
 * Shows a bottom-sheet payment prompt that offers payment with or without a password, together
 * with an amount and an info line. The constructor stores the inputs and the listener, and
 * onCreate binds the views, formats the amount and wires the buttons. Password-free payment
 * reaches the listener only when the agreement box is checked, while password payment always goes
 * through. Neither payment callback closes the dialog, so the listener decides when to dismiss it.
 * The close row records a preference flag and then dismisses.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

public class NoSecretDialog extends AppCompatDialog {
    private LinearLayout llClose;
    private TextView tvMoney;
    private TextView tvInfor;
    private TextView tv_open_no_secret;
    private CheckBox cb_agree;
    private TextView tv_privacy_agreement;
    private TextView tv_pwd_pay;

    private Context mContext;

    /**
     * The click handlers call this without a null check, so the constructor must receive a
     * non-null listener.
     */
    private OnPayClickListener onPayClickListener;
    private String money;
    private String infor;

    public NoSecretDialog(Context context, String money, String infor, OnPayClickListener onPayClickListener) {
        super(context);
        this.mContext = context;
        this.onPayClickListener = onPayClickListener;
        this.infor = infor;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_secret);
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvInfor = (TextView) findViewById(R.id.tv_infor);
        tv_open_no_secret = (TextView) findViewById(R.id.tv_open_no_secret);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_pwd_pay = (TextView) findViewById(R.id.tv_pwd_pay);

        // money must parse as a number. It is divided by 100 and shown with two decimals, so
        // "1250" becomes 12.5 and is displayed as "12.50". String.format uses the default locale,
        // so the decimal separator follows that locale.
        double dis = (Double.valueOf(money) / 100);
        tvMoney.setText(String.format("%.2f", dis));
        tvInfor.setText(infor);
        // Stops the back key and outside touches from closing the dialog, so it exits only through
        // the close row or through whatever the listener does.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

            window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }


        tv_open_no_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox gates only this path; the password button below ignores it.
                if (!cb_agree.isChecked()) {
                    Toast.makeText(mContext, "请阅读小额免密相关协议", Toast.LENGTH_LONG).show();
                } else {
                    onPayClickListener.noSecretPay();
                }
            }
        });

        tv_pwd_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClickListener.PwdPay();
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under the "first_pay" key before dismissing. In this class only
                // this exit writes the key, and the payment paths leave it unchanged.
                SharePerfUtils.putBoolean(mContext, "first_pay", false);
                dismiss();
            }
        });

        tv_privacy_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page without closing the dialog, so the user comes back to
                // the same prompt to tick the box.
                CommonWebViewActivity.startActivity(mContext, AppVariable.MMXY);
            }
        });
    }

    /**
     * Defers entirely to the default start behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Passes key handling to the default, and the earlier setCancelable(false) still blocks
     * closing with the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface OnPayClickListener {
        void PwdPay();

        void noSecretPay();
    }
}
