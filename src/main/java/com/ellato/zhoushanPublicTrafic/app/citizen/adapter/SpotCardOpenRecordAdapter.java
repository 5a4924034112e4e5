/*
 * Lists scenic-spot card opening records as rows that expand and collapse. Each bean keeps its own
 * open flag. Tapping the row header flips that flag and redraws only that row, and binding uses
 * the flag both to show or hide the details block and to choose the status icon. Clicks on the
 * invoice row go to the adapter's child-click listener.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordResp;

public class SpotCardOpenRecordAdapter extends BaseQuickAdapter<SpotCardOpenRecordResp.DataBean, BaseViewHolder> {
    public SpotCardOpenRecordAdapter() {
        super(R.layout.item_spot_card_open_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpotCardOpenRecordResp.DataBean item) {
        helper.setText(R.id.tv_card_no, "开通卡号：" + item.getShow_card_no());
        helper.setText(R.id.tv_spot_name, "景区名称：" + item.getSec_app_names());
        helper.setText(R.id.tv_spot_time, "有效期：" + item.getEnd_date());
        helper.setText(R.id.tv_time, item.getOper_time());
        helper.setText(R.id.tv_order_state, item.getIs_open_flag());
        // The amount in cents is shown in yuan with two decimals, so "1050" shows as "10.50元".
        helper.setText(R.id.tv_money, String.format("%.2f", Double.valueOf(item.getTr_amt()) / 100) + "元");

        helper.setText(R.id.tv_way, item.getPay_way());

        helper.setGone(R.id.ll_details, item.isOpen());
        helper.setImageResource(R.id.img_status, item.isOpen() ? R.drawable.jqnk_close : R.drawable.jqnk_open);

        // Only an invoice value equal to "0" selects the first branch; TextUtils.equals also
        // accepts a null value without failing.
        if (TextUtils.equals("0", item.getInvoice())) {
            helper.setGone(R.id.rl_fapiao, true);
        } else {
            helper.setGone(R.id.rl_fapiao, false);
        }
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state lives on the bean rather than the holder, so it survives view
                // recycling.
                item.setOpen(!item.isOpen());
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
        helper.addOnClickListener(R.id.rl_fapiao);
    }
}
