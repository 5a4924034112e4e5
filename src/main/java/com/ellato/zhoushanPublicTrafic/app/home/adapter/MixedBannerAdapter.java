/*
 * Feeds a banner carousel from AdBannerItem entries that mix home items, citizen-card items and
 * native express ads, all drawn in one item_ad_record layout. Each bind first resets the holder,
 * then shows either the image view, loaded through GlideUtil, or the ad container, and sends
 * clicks to an optional listener. mDatas is the list given to the constructor or to updateData.
 * insertData and removeData change it in place and then refresh. removeData releases an ad before
 * dropping it, and releaseAdResources releases every ad still in the list.
 */
package com.ellato.zhoushanPublicTrafic.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MixedBannerAdapter extends BannerAdapter<AdBannerItem, MixedBannerAdapter.ViewHolder> {

    // 点击回调接口
    public interface OnItemClickListener {
        void onHomeItemClick(HomeDataResp.HotListBean item);
        void onCitizenItemClick(SmkMenuResp.ChiListBean item);
        void onAdItemClick();
    }

    /**
     * Optional. Each click handler checks it for null when the click happens, so it can be set
     * after items are bound.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;
    /**
     * Kept here so items can be looked up, edited and released by this adapter's own methods.
     */
    private List<AdBannerItem> mDatas;

    public MixedBannerAdapter(Context context, List<AdBannerItem> datas) {
        super(datas);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every entry kind uses the same layout, so viewType is ignored and any holder can show
        // any kind of item.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ad_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, AdBannerItem data, int position, int size) {
        // 重置显示状态
        resetViews(holder);

        if (data.isHome()) {
            showHomeContent(holder, data.getHomeData());
        } else if (data.isCitizen()) {
            showCitizenContent(holder, data.getCitizenData());
        } else if (data.isAd()) {
            // An item whose type matches none of the three constants stays blank and cannot be
            // clicked after the reset.
            showAdContent(holder, data.getAdData());
        }
    }

    private void resetViews(ViewHolder holder) {
        holder.imageViewAdContainer.setVisibility(View.GONE);
        holder.nativeAdContainer.setVisibility(View.GONE);
        holder.nativeAdContainer.removeAllViews();
        // 数据换了之后，之前的绑定监听事件应该要删除
        holder.itemView.setOnClickListener(null);
    }

    private void showHomeContent(ViewHolder holder, HomeDataResp.HotListBean data) {
        holder.imageViewAdContainer.setVisibility(View.VISIBLE);
        // If the payload or its URL is null, the image view stays visible but nothing is loaded
        // and no click handler is set.
        if (data != null && data.getImg_url() != null) {
            GlideUtil.displayGifAndRound(context, holder.imageViewAdContainer, data.getImg_url(), 8);

            // 添加点击事件
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHomeItemClick(data);
                }
            });
        }
    }

    private void showCitizenContent(ViewHolder holder, SmkMenuResp.ChiListBean data) {
        holder.imageViewAdContainer.setVisibility(View.VISIBLE);
        if (data != null && data.getImg_url() != null) {
            GlideUtil.displayGifAndRound(context, holder.imageViewAdContainer, data.getImg_url(), 8);

            // 添加点击事件
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCitizenItemClick(data);
                }
            });
        }
    }

    private void showAdContent(ViewHolder holder, ADSuyiNativeAdInfo ad) {
        holder.nativeAdContainer.setVisibility(View.VISIBLE);

        // Only native express ads are drawn. A null ad or any other kind of native ad hides the
        // container, and the cell gets no click handler.
        if (ad == null || !ad.isNativeExpress()) {
            holder.nativeAdContainer.setVisibility(View.GONE);
            return;
        }

        try {
            // 渲染模板广告
            ADSuyiNativeExpressAdInfo adInfo = (ADSuyiNativeExpressAdInfo) ad;
            // An ad the SDK reports as released is not drawn, and the cell collapses instead.
            if (ADSuyiAdUtil.adInfoIsRelease(ad)) {
                holder.nativeAdContainer.setVisibility(View.GONE);
                return;
            }

            // The container is passed as the parent, and a null view means there is nothing to
            // show.
            View adView = adInfo.getNativeExpressAdView(holder.nativeAdContainer);
            if (adView == null) {
                holder.nativeAdContainer.setVisibility(View.GONE);
                return;
            }

            // The ad view fills the container, and render is called only after the view has been
            // added.
            ADSuyiViewUtil.addAdViewToAdContainer(holder.nativeAdContainer,
                    adView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            adInfo.render(holder.nativeAdContainer);

            // 为广告添加点击事件（可选）
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdItemClick();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            holder.nativeAdContainer.setVisibility(View.GONE);
        }
    }

    // 释放广告资源的方法
    public void releaseAdResources() {
        // Home and citizen items are skipped. Released ads stay in the list.
        if (mDatas != null) {
            for (AdBannerItem item : mDatas) {
                if (item.isAd() && item.getAdData() != null) {
                    item.getAdData().release();
                }
            }
        }
    }

    // 获取指定位置的项目
    public AdBannerItem getItem(int position) {
        // Out-of-range positions and a null list return null instead of throwing. For example,
        // with 3 items, getItem(3) returns null.
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    // 获取当前所有数据
    public List<AdBannerItem> getAllData() {
        return mDatas;
    }

    // 更新数据
    public void updateData(List<AdBannerItem> newData) {
        // Ads in the old list are not released here.
        this.mDatas = newData;
        setDatas(newData);
        notifyDataSetChanged();
    }

    // 插入数据
    public void insertData(int position, AdBannerItem item) {
        // The position may equal the size, which appends: with 3 items, position 3 adds at the
        // end, while 4 is silently ignored. The list must be mutable, so a fixed-size one such as
        // Arrays.asList would throw.
        if (mDatas != null && position >= 0 && position <= mDatas.size()) {
            mDatas.add(position, item);
            notifyDataSetChanged();
        }
    }

    // 删除数据
    public void removeData(int position) {
        if (mDatas != null && position >= 0 && position < mDatas.size()) {
            AdBannerItem item = mDatas.get(position);
            // 如果是广告项目，先释放资源
            if (item.isAd() && item.getAdData() != null) {
                item.getAdData().release();
            }
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Every holder has both containers. onBindView shows one and keeps the other hidden, and both
     * ids are looked up once per inflated view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewAdContainer;        // 主页内容使用的ImageView
        FrameLayout nativeAdContainer;    // 广告内容使用的FrameLayout

        public ViewHolder(View itemView) {
            super(itemView);
            imageViewAdContainer = itemView.findViewById(R.id.imageViewAdContainer);
            nativeAdContainer = itemView.findViewById(R.id.nativeAdContainer);
        }
    }
}
