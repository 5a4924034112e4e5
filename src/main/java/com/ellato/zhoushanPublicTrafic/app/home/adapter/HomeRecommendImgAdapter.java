/*
 * Adapter for the home recommendation list, built on the item_home_recmd_img layout. Each row
 * shows only the hot-list item's image, loaded through GlideUtil with GIF support and rounding
 * (value 8). No text or click handler is set here.
 */
package com.ellato.zhoushanPublicTrafic.app.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;

public class HomeRecommendImgAdapter extends BaseQuickAdapter<HomeDataResp.HotListBean, BaseViewHolder> {

    private Context context;
    public HomeRecommendImgAdapter(Context cxt) {
        super(R.layout.item_home_recmd_img);
        this.context=cxt;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResp.HotListBean item) {
        ImageView img=helper.getView(R.id.img);
        GlideUtil.displayGifAndRound(context,img,item.getImg_url(),8);
    }
}
