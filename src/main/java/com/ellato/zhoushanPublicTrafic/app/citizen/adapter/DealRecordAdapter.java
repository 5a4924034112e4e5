/*
 * Binds card transaction records into rows showing the type name, the date and a signed amount,
 * coloured by whether the amount is negative.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;

public class DealRecordAdapter extends BaseQuickAdapter<LocalCardRecordBean.ListBean, BaseViewHolder> {

    public DealRecordAdapter() {
        super(R.layout.item_deal_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalCardRecordBean.ListBean item) {
        helper.setText(R.id.tv_deal_type, item.getTr_code_name());
        // Keeps only the text before the first space, so a date-and-time value shows just its date
        // part; values with no space, including empty ones, are shown unchanged.
        if (!TextUtils.isEmpty(item.getTr_date()) && item.getTr_date().contains(" ")) {
            helper.setText(R.id.tv_deal_time, item.getTr_date().split(" ")[0]);
        } else {
            helper.setText(R.id.tv_deal_time, item.getTr_date());
        }
        TextView tvMoney = helper.getView(R.id.tv_deal_money);
        String money = item.getAmt();
        // 金额单位为分
        if (money.startsWith("-")) {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.color_txt_ye_money));
            tvMoney.setText(String.format("%.2f", Double.valueOf(money) / 100));
        } else {
            tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color3));
            tvMoney.setText("+" + String.format("%.2f", Double.valueOf(money) / 100));
        }
    }
}
