/*
 * Confirm dialog on a fixed layout with title, message and submit/cancel buttons. The constructor
 * fills the views and makes both buttons just dismiss; setters called afterwards replace those
 * listeners, texts and colors. Type 1 hides the cancel button.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

/**
 * 通用提示框：标题、内容、确定(positive)/取消(negative)按钮
 */
public class CommonDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle, tvContent, tvCancel, tvSubmit;

    public CommonDialog(Context context, String title, String content) {
        this(context, title, content, 0);
    }

    /**
     * @param type 1 只显示确定按钮，其余显示两个按钮
     */
    public CommonDialog(Context context, String title, String content, int type) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_annual_confirm);
        // Touching outside does not close the dialog; the back key still can, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvSubmit = (TextView) findViewById(R.id.tv_dialog_submit);
        // An empty or null title removes the title view from the layout.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content == null ? "" : content.trim());
        tvSubmit.setText("确定");
        tvCancel.setText("取消");
        // Default action for both buttons. setSumbitClick and setNegativeClick replace it, so a
        // replacement that should close the dialog must call dismiss itself.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvSubmit.setOnClickListener(close);
        tvCancel.setOnClickListener(close);
        if (type == 1) {
            setNagetiveGone();
        }
    }

    public void setSumbitClick(View.OnClickListener listener) {
        tvSubmit.setOnClickListener(listener);
    }

    public void setNegativeClick(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setPositiveText(String text) {
        if (text != null) tvSubmit.setText(text);
    }

    public void setNegativeText(String text) {
        if (text != null) tvCancel.setText(text);
    }

    public void setPositiveColor(int color) {
        // color is a color resource id, not an ARGB value; a raw color value throws
        // Resources.NotFoundException.
        tvSubmit.setTextColor(mContext.getResources().getColor(color));
    }

    public void setNegativeColor(int color) {
        tvCancel.setTextColor(mContext.getResources().getColor(color));
    }

    public void setNagetiveGone() {
        tvCancel.setVisibility(View.GONE);
    }
}
