/*
 * Permission explanation dialog built in code: a rounded white card with title, message and
 * deny/allow buttons, placed at the top of the screen or centered. Deny dismisses, then calls
 * onDeny; allow only calls onAllow and leaves dismissing to the listener, as PermissionDialog
 * does. The listener is set after construction through setOnPermissionClickListener; before that,
 * allow does nothing and deny only dismisses.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 权限用途说明框（可显示在屏幕顶部），“允许”/“拒绝”交给调用方处理
 */
public class PermissionTopDialog extends Dialog {
    private OnPermissionClickListener listener;

    public PermissionTopDialog(Context context, String title, String content, boolean top) {
        super(context);
        // Must come before setContentView, because requestWindowFeature fails once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp truncated to pixels: density 3 gives 48 px padding, a 24 px corner radius and 24
        // px vertical button padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        root.addView(tvTitle);
        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView deny = new TextView(context);
        deny.setText("拒绝");
        deny.setPadding(pad, pad / 2, pad, pad / 2);
        deny.setTextColor(Color.parseColor("#a7a7a7"));
        buttons.addView(deny);
        TextView allow = new TextView(context);
        allow.setText("允许");
        // No right padding on allow, so its text lines up with the card's inner edge.
        allow.setPadding(pad, pad / 2, 0, pad / 2);
        allow.setTextColor(Color.parseColor("#338AFB"));
        buttons.addView(allow);
        root.addView(buttons);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onDeny();
            }
        });
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAllow();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the card's rounded corners show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = top ? Gravity.TOP : Gravity.CENTER;
            // Window width is screen width minus one padding on each side: 1080 px at density 3
            // gives 984 px.
            lp.width = context.getResources().getDisplayMetrics().widthPixels - pad * 2;
            window.setAttributes(lp);
        }
    }

    public void setOnPermissionClickListener(OnPermissionClickListener listener) {
        this.listener = listener;
    }

    public interface OnPermissionClickListener {
        void onAllow();

        void onDeny();
    }
}
