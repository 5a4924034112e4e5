/*
 * Binds each CardInfoResp.DataBean into item_card_info. Each row shows the card image with rounded
 * corners, a share badge, the name, a status label and the balance, plus an interconnection line
 * and a card number that the eye control switches between two fields.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.CardInfoResp;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;

public class CardInfoAdapter extends BaseQuickAdapter<CardInfoResp.DataBean, BaseViewHolder> {

    private Context context;

    public CardInfoAdapter(Context context){
        super(R.layout.item_card_info);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfoResp.DataBean item) {
        ImageView img_card = helper.getView(R.id.iv_bg);
        GlideUtil.displayGifAndRound(context, img_card, item.getCard_pic_url(), 20);
        // BaseQuickAdapter's setGone shows the view when passed true and hides it when passed
        // false. So a base card (is_base "1") hides iv_share_status, and any other value shows it.
        if (TextUtils.equals("1", item.getIs_base())){
            helper.setGone(R.id.iv_share_status, false);
        }else {
            helper.setGone(R.id.iv_share_status, true);
        }
        helper.setText(R.id.tv_card_name, item.getCard_name());
        // Only states "0", "1", "3" and "9" set the label. Any other value leaves tv_card_status
        // with whatever text the recycled row already had.
        switch (item.getCard_state()) {
            case "0":
                helper.setText(R.id.tv_card_status, "未启用");
                break;
            case "1":
                helper.setText(R.id.tv_card_status, "正常");
                break;
            case "3":
                helper.setText(R.id.tv_card_status, "已挂失");
                break;
            case "9":
                helper.setText(R.id.tv_card_status, "注销");
                break;
            default:
                break;
        }

        helper.setText(R.id.tv_card_balance, "市民账户余额: " + NumUtils.formatMoney(item.getBalance()));

        // Card type "906" hides tv_other_info. All other types show it with "开通" when city_union
        // is "0", and "关闭" for any other value.
        if (TextUtils.equals("906", item.getCard_type())) {
            // 双系统的条码卡隐藏互联互通信息
            helper.setGone(R.id.tv_other_info, false);
        } else {
            helper.setGone(R.id.tv_other_info, true);
            if (TextUtils.equals("0", item.getCity_union())) {
                if (TextUtils.isEmpty(item.getDesc())){
                    helper.setText(R.id.tv_other_info, "互联互通: 开通");
                }else{
                    // A non-empty desc is appended after a run of spaces on the same line.
                    helper.setText(R.id.tv_other_info, "互联互通: 开通      " + item.getDesc());
                }
            } else {
                if (TextUtils.isEmpty(item.getDesc())){
                    helper.setText(R.id.tv_other_info, "互联互通: 关闭");
                }else {
                    helper.setText(R.id.tv_other_info, "互联互通: 关闭      " + item.getDesc());
                }
            }
        }
        // Clicks on rl_eyes reach the adapter's child click listener; the handler there is
        // expected to flip isShowNo and rebind the row.
        helper.addOnClickListener(R.id.rl_eyes);

        // isShowNo picks both the eye icon and which of the two card-number fields is displayed.
        if (item.isShowNo()){
            helper.setImageDrawable(R.id.iv_eyes, context.getResources().getDrawable(R.drawable.dl_by));
            helper.setText(R.id.tv_card_no, item.getShow_real_card_no());
        }else {
            helper.setImageDrawable(R.id.iv_eyes, context.getResources().getDrawable(R.drawable.dl_zy));
            helper.setText(R.id.tv_card_no, item.getShow_card_no());
        }
    }

}
