/*
 * Shows a bottom-sheet list of payment methods for an amount and reports the one the user taps.
 * The constructor only stores the list and the amount. onCreate passes both to
 * CitizenPayDetailTypeAdapter and forwards a tap to OnNewItemClickListener before closing. Back
 * and outside touches are disabled, so the dialog closes only through the close row or through a
 * tap made while a listener is set.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenPayDetailTypeAdapter;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

import java.util.List;

public class CitizenPayDialog extends AppCompatDialog {
    private RecyclerView recyPayType;
    private LinearLayout llClose;

    private Context mContext;

    private OnNewItemClickListener listener;
    /**
     * Handed unchanged to the adapter; nothing else in this class reads it.
     */
    private int shouldPayMoney;

    public void setListener(OnNewItemClickListener listener) {
        this.listener = listener;
    }

    private List<PayWayResp.DataBean2> payWayList2;

    public CitizenPayDialog(Context context, List<PayWayResp.DataBean2> payWayList2, int shouldPayMoney) {
        super(context);
        this.mContext = context;
        this.shouldPayMoney = shouldPayMoney;
        this.payWayList2 = payWayList2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_citizen_payl_type);
        setCancelable(false);

        recyPayType = (RecyclerView) findViewById(R.id.recycler_pay_type);
        llClose = (LinearLayout) findViewById(R.id.ll_close);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            // Full screen width in pixels, a wrapped height and bottom gravity make the dialog sit
            // like a sheet along the bottom edge.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);

            // The white decor background and zero padding remove the default dialog frame insets,
            // so the content reaches the screen edges.
            window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            window.getDecorView().setPadding(0, 0, 0, 0);
        }


        recyPayType.setLayoutManager(new LinearLayoutManager(mContext));
        CitizenPayDetailTypeAdapter payWayAdapter = new CitizenPayDetailTypeAdapter(mContext, payWayList2, shouldPayMoney);
        recyPayType.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new CitizenPayDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, PayWayResp.DataBean2 dataBean2) {
                // With no listener set, a tap does nothing and the dialog stays open. With a
                // listener, it is told the selected entry first and then the dialog closes.
                if (listener != null) {
                    listener.onItemSelect(dataBean2);
                    dismiss();
                }
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Callback that receives the payment entry the user picked.
     */
    public interface OnNewItemClickListener {
        void onItemSelect(PayWayResp.DataBean2 dataBean2);
    }
}
