/*
 * Binds each SmkMenuResp.ChiListBean into item_citizen_recmd_bottom by loading its image URL into
 * the row's ImageView with Glide.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;

public class CitizenRecommendBottomAdapter extends BaseQuickAdapter<SmkMenuResp.ChiListBean, BaseViewHolder> {

    private Context context;

    public CitizenRecommendBottomAdapter(Context context){
        super(R.layout.item_citizen_recmd_bottom);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmkMenuResp.ChiListBean item) {
        ImageView imageView = helper.getView(R.id.img);
        // The same default_img3 drawable shows while loading, when the URL is null, and when the
        // load fails, so the slot is never left empty.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img3)
                .fallback(R.drawable.default_img3)
                .error(R.drawable.default_img3);
        Glide.with(context).load(item.getImg_url())
                .apply(options).into(imageView);
    }
}
