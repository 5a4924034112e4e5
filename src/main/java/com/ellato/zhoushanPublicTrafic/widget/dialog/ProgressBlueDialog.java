/*
 * Non-cancelable progress dialog with a spinning icon and a text line that starts as "读卡中...".
 * show starts the rotation every time the dialog opens. dismiss may be called from any thread: off
 * the main thread it re-posts itself to the main looper, where it stops the animation and closes
 * the dialog.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;

/**
 * 读卡/写卡进度框（旋转图标 + 提示文字），不可取消
 */
public class ProgressBlueDialog extends Dialog {
    private TextView msgTV;
    private ImageView loadingImg;

    public ProgressBlueDialog(Activity activity) {
        super(activity, R.style.loadingDialog);
        setContentView(R.layout.progress_dialog_layout);
        msgTV = (TextView) findViewById(R.id.msgTV);
        loadingImg = (ImageView) findViewById(R.id.loadingImg);
        msgTV.setText("读卡中...");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        msgTV.setText(text);
    }

    @Override
    public void show() {
        super.show();
        // A fresh rotation animation is loaded on every show; dismiss clears it.
        loadingImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate));
    }

    @Override
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {//读卡线程中关闭：回到主线程
            // The post runs this same method on the main thread, where the check passes and the
            // real close happens.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        loadingImg.clearAnimation();
        super.dismiss();
    }
}
