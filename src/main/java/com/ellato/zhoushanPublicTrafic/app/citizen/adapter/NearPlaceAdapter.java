/*
 * Lists nearby service points with name, distance in kilometres as formatted by
 * NumUtils.formatRange, and address.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.NearPlaceResp;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;

public class NearPlaceAdapter extends BaseQuickAdapter<NearPlaceResp.ListBean, BaseViewHolder> {
    private Context context;

    public NearPlaceAdapter(Context context) {
        super(R.layout.item_near_place);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearPlaceResp.ListBean item) {
        helper.setText(R.id.tv_name, item.getBrch_name());
        helper.setText(R.id.tv_range, "距离" + NumUtils.formatRange(item.getDistance()) + "KM");
        helper.setText(R.id.tv_address, item.getAddress());
    }


    @Override
    public int getItemCount() {
        // Limits the visible rows to three whatever the size of the data: with five places only
        // the first three appear, and with two places both appear.
        return Math.min(3, getData().size());
    }
}
