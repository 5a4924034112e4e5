/*
 * Bottom dialog that shows two kinds of payment options in two stacked RecyclerViews. The first
 * list uses the layout's own recycler; the second uses a RecyclerView created here and inserted
 * right after it. Picking an item in either list clears the checked flag on every item of the
 * other list. select then hands the listener exactly one non-null bean and dismisses. Lists and
 * amount are captured in the constructor and views are built in onCreate, so setListener may be
 * called at any time before a click.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenPayDetailTypeAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.PayDetailTypeAdapter;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式（可用支付方式 + 余额不足时的其他卡）
 */
public class PayDetailTypeDialog extends AppCompatDialog {
    private Context mContext;
    private List<PayWayResp.DataBean> payWayList;
    private List<PayWayResp.DataBean2> payWayList2;
    /**
     * Amount passed unchanged to both adapters.
     */
    private int shouldPayMoney;
    private OnNewItemClickListener listener;

    public PayDetailTypeDialog(Context context, List<PayWayResp.DataBean> payWayList,
                               List<PayWayResp.DataBean2> payWayList2, int shouldPayMoney) {
        super(context);
        mContext = context;
        // Null lists become empty ones, so the adapters and the clearing loops in the click
        // handlers never see null.
        this.payWayList = payWayList != null ? payWayList : new ArrayList<PayWayResp.DataBean>();
        this.payWayList2 = payWayList2 != null ? payWayList2 : new ArrayList<PayWayResp.DataBean2>();
        this.shouldPayMoney = shouldPayMoney;
    }

    public void setListener(OnNewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_citizen_payl_type);
        // Back presses and outside touches don't close it; only ll_close or a selection does.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Half-strength dimming behind a dialog pinned to the bottom at full screen width.
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Removing the decor padding lets the content reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        PayDetailTypeAdapter adapter1 = new PayDetailTypeAdapter(mContext, payWayList, shouldPayMoney);
        adapter1.setOnItemClickListener(new PayDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, PayWayResp.DataBean bean) {
                // Unchecks the second list so that only one option across both lists stays marked.
                for (PayWayResp.DataBean2 b : payWayList2) b.setChecked(false);
                select(bean, null);
            }
        });
        CitizenPayDetailTypeAdapter adapter2 = new CitizenPayDetailTypeAdapter(mContext, payWayList2, shouldPayMoney);
        adapter2.setOnItemClickListener(new CitizenPayDetailTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, PayWayResp.DataBean2 model) {
                for (PayWayResp.DataBean b : payWayList) b.setChecked(false);
                select(null, model);
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_pay_type);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter1);
        // 两个适配器按 getLayoutPosition 取数据，各用一个列表
        RecyclerView recycler2 = new RecyclerView(mContext);
        recycler2.setLayoutManager(new LinearLayoutManager(mContext));
        recycler2.setAdapter(adapter2);
        // Inserting at index + 1 puts recycler2 directly below recycler in the same parent, with
        // width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.addView(recycler2, parent.indexOfChild(recycler) + 1, new ViewGroup.LayoutParams(-1, -2));
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Exactly one argument is non-null: either a first-list bean or a second-list bean. The
     * listener is notified before dismiss; with no listener the dialog simply closes.
     */
    private void select(PayWayResp.DataBean bean, PayWayResp.DataBean2 bean2) {
        if (listener != null) listener.onItemSelect(bean, bean2);
        dismiss();
    }

    public interface OnNewItemClickListener {
        void onItemSelect(PayWayResp.DataBean dataBean, PayWayResp.DataBean2 dataBean2);
    }
}
