/*
 * Generic waiting dialog with a rotating icon and the text "请稍候...". The animation starts as soon
 * as the dialog is constructed. setMessage returns the dialog, so the text can be set in a chained
 * call after createDialog.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

/**
 * 带旋转图标与提示文字的等待框
 */
public class CustomProgressDialog extends Dialog {
    private TextView msgTV;

    public CustomProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.progress_dialog_layout);
        // Outside touches don't close it, but the back key still can because cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        msgTV = (TextView) findViewById(R.id.msgTV);
        msgTV.setText("请稍候...");
        ((ImageView) findViewById(R.id.loadingImg))
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public CustomProgressDialog setMessage(String message) {
        msgTV.setText(message);
        return this;
    }
}
