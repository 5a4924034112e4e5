/*
 * Grid adapter for the home function area. It inflates item_home_fuc for each function record,
 * sets the name text and loads the image URL into the item's image view with Glide.
 */
package com.ellato.zhoushanPublicTrafic.app.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.FunResp;

/**
 * 主页功能区适配器，每项显示图片和功能名称
 */
public class FucGridAdapter extends BaseQuickAdapter<FunResp.DataBean, BaseViewHolder> {


    /**
     * Passed to Glide.with, so each image request is tied to this context rather than to the item
     * view.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param cxt 上下文
     */
    public FucGridAdapter(Context cxt) {
        super(R.layout.item_home_fuc);
        this.context=cxt;
    }


    @Override
    protected void convert(BaseViewHolder helper, FunResp.DataBean item) {
        helper.setText(R.id.tv_name, item.getFunc_name());
        ImageView imageView = helper.getView(R.id.img_head);
        
        // 设置Glide占位符
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1)  // 加载中显示的图片
                .fallback(R.drawable.default_img1)     // 链接为空时显示的图片
                .error(R.drawable.default_img1);       // 加载失败时显示的图片
        
        // The same default image is set as placeholder, fallback and error. The cell shows it
        // while loading, when the URL is null, and when loading fails.
        Glide.with(context).load(item.getImg_url())
                .apply(options)
                .into(imageView);
    }
}
