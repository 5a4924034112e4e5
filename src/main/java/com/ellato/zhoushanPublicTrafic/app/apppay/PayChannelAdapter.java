/*
 * Shows one row per payment card as name plus shown card number, with a check mark visible only on
 * the row whose adapter position equals the stored selected index.
 */
package com.ellato.zhoushanPublicTrafic.app.apppay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;

public class PayChannelAdapter extends BaseQuickAdapter<PayWayResp.DataBean2, BaseViewHolder> {
    private Context context;
    /**
     * Index of the checked row; starting at 0 means the first card shows as selected before any
     * choice is made.
     */
    int postion = 0;

    public PayChannelAdapter(Context context) {
        super(R.layout.item_apppay_channel);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayResp.DataBean2 item) {
        helper.setText(R.id.account_name, item.getCard_name() + "(" + item.getShow_card_no()+  ")");
        ImageView isSelect = helper.getView(R.id.is_select);
        // Only the row whose live adapter position matches the stored index gets the visible check
        // mark; every other row hides it with GONE, which also resets recycled views.
        if (helper.getAdapterPosition() == postion) {
            isSelect.setVisibility(View.VISIBLE);
        } else {
            isSelect.setVisibility(View.GONE);
        }
    }

    /**
     * This only stores the index, so the caller must refresh the list for the check mark to move.
     */
    public void setPostion(int postion) {
        this.postion = postion;
    }
}
