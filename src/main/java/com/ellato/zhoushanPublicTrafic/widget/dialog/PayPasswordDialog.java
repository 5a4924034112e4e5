/*
 * Payment password dialog built in code: a title row with a cancel text, and a digit EditText
 * bound to a UnionSecurityKeyboard. show opens the dialog and then the keyboard. When the keyboard
 * reports confirm or full input and the field holds 6 characters, finishInput hands the keyboard
 * to the callback once. Cancel dismisses both keyboard and dialog; back presses and outside
 * touches are ignored.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanriza.keyboard.view.UnionKeyboardListener;
import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

/**
 * 支付密码框：6位数字安全键盘输入，输满后回调（由回调方取 keyboard.getCipher() 提交）
 */
public class PayPasswordDialog extends Dialog {
    private final EditText etPwd;
    private final UnionSecurityKeyboard keyboard;
    private PayPwdCallBack callBack;
    /**
     * Set after the first successful hand-off and never cleared, so each instance delivers at most
     * one password.
     */
    private boolean done;

    public PayPasswordDialog(Activity activity) {
        super(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout head = new LinearLayout(activity);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(activity);
        title.setText("请输入支付密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        // Weight 1 with zero width lets the title take all the space left of the cancel text.
        head.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(activity);
        close.setText("取消");
        close.setTextColor(Color.parseColor("#a7a7a7"));
        head.addView(close);
        root.addView(head);
        etPwd = new EditText(activity);
        // A numeric password type makes the field show masked digits.
        etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPwd.setGravity(Gravity.CENTER);
        etPwd.setLetterSpacing(0.5f);
        etPwd.setCursorVisible(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(etPwd, lp);
        setContentView(root);
        setCancelable(false);
        keyboard = new UnionSecurityKeyboard(activity, 0, true, 6, new UnionKeyboardListener() {
            public void onShow(String inputText) {
            }

            public void onInput(String inputText) {
            }

            public void onDelete(String inputText) {
            }

            public void onClear(String inputText) {
            }

            // Confirm and input-full both route to finishInput; the done flag keeps it from firing
            // twice when both occur.
            public void onConfirm(String inputText) {
                finishInput();
            }

            public void onInputFull(String inputText) {
                finishInput();
            }

            public void onDismiss(String inputText) {
            }
        });
        // finishInput checks etPwd's length, so it depends on this binding to fill the field.
        keyboard.bindEditView(etPwd);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.dismiss();
                dismiss();
            }
        });
    }

    private void finishInput() {
        // With fewer than 6 characters or no callback yet, nothing happens and done stays false,
        // so a later confirm can still succeed.
        if (!done && etPwd.length() == 6 && callBack != null) {
            done = true;
            // The keyboard itself is passed rather than the text, so the receiver reads the cipher
            // from it.
            callBack.callBack(keyboard);
        }
    }

    @Override
    public void show() {
        super.show();
        keyboard.show();
    }

    public void setTextCharge(PayPwdCallBack callBack) {
        this.callBack = callBack;
    }

    public interface PayPwdCallBack {
        void callBack(UnionSecurityKeyboard keyboard);
    }
}
