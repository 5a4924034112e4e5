/*
 * Dialog that offers to spend points against a payment. It builds its view in code and labels the
 * first option from the first element of the list. On confirm it passes either that element's
 * points amount or 0 to the listener. The listener is read at click time, so it may be set at any
 * point before the button is pressed.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

import java.util.List;

/**
 * 积分抵扣选择：使用积分（回调积分数）或不使用（回调0）
 */
public class PayDetailPointDialog extends Dialog {
    private OnPointConfirmListener listener;

    public PayDetailPointDialog(Context context, final List<PayWayResp.DataBean3> list) {
        super(context);
        // Converts 16dp to pixels for the padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("积分抵扣");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);
        final RadioGroup group = new RadioGroup(context);
        final RadioButton use = new RadioButton(context);
        // Only the first element is used; an empty list makes list.get(0) throw.
        PayWayResp.DataBean3 bean = list.get(0);
        // The deduction amount is divided by 100 and shown with two decimals, e.g. "150" becomes
        // "1.50".
        use.setText("使用" + bean.getPoints_amt() + "积分，抵扣"
                + String.format("%.2f", Double.valueOf(bean.getDk_amt()) / 100) + "元");
        group.addView(use);
        RadioButton notUse = new RadioButton(context);
        notUse.setText("不使用积分");
        group.addView(notUse);
        // Using points is the preselected choice.
        use.setChecked(true);
        root.addView(group);
        Button ok = new Button(context);
        ok.setText("确定");
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the callback finds it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    // The point count is parsed with Integer.valueOf; choosing not to use points
                    // sends 0.
                    listener.onConfirm(use.isChecked() ? Integer.valueOf(list.get(0).getPoints_amt()) : 0);
                }
            }
        });
    }

    public void setOnPointConfirmListener(OnPointConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPointConfirmListener {
        void onConfirm(int point);
    }
}
