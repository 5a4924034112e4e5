/*
 * Shows each recommended child menu item as a single image in a BaseQuickAdapter list, loading the
 * item's image URL with Glide. Every row uses the same drawable as placeholder, fallback and error
 * image, so that drawable appears while loading, when the URL is null, and when the load fails.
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

public class CitizenRecommendImgAdapter extends BaseQuickAdapter<SmkMenuResp.ChiListBean, BaseViewHolder> {
    /**
     * Context handed to Glide.with for every row's image load.
     */
    private Context context;

    public CitizenRecommendImgAdapter(Context context) {
        super(R.layout.item_home_recmd_img);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmkMenuResp.ChiListBean item) {
        ImageView img = helper.getView(R.id.img);
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.default_img3)
                .fallback(R.drawable.default_img3)
                .error(R.drawable.default_img3);
        Glide.with(context).load(item.getImg_url()).apply(myOptions).into(img);
    }


}
