/*
 * Shows each card linked to a certificate as one row, filling the view with id tv with the card
 * number as passed through StringUtils.desensit with 4. The caller supplies the row layout and the
 * initial list.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;

import java.util.List;

public class SearchCardInforAdapter extends BaseQuickAdapter<CertToCardsResp.DataBean, BaseViewHolder> {
    /**
     * The layout given here must contain a view with id tv, because convert writes into it.
     */
    public SearchCardInforAdapter(@LayoutRes int layoutResId, @Nullable List<CertToCardsResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertToCardsResp.DataBean item) {
        helper.setText(R.id.tv, StringUtils.desensit(item.getCard_no(),4));
    }
}
