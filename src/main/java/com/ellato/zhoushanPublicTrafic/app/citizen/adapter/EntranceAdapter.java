/*
 * Fills one page of a paged grid of menu entrances. Each adapter instance gets the full entrance
 * list plus a page index and page size, and shows only that page's slice. Positions within the
 * page become absolute list indexes by adding index × pageSize, and those indexes are used for
 * binding, item IDs and the click callback. Each cell shows the entry name and a Glide-loaded
 * icon.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.util.ScreenUtil;

import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    private Context mContext;
    private List<SmkMenuResp.MiddleListBean> homeEntrances;
    /**
     * mIndex is the zero-based page this adapter shows; mPageSize is the most items one page
     * holds.
     */
    private int mIndex, mPageSize;
    /**
     * Refers to the same list as homeEntrances and is only used for counting.
     */
    private List<SmkMenuResp.MiddleListBean> mDatas;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public EntranceAdapter(Context context, List<SmkMenuResp.MiddleListBean> homeEntrances, int index, int pageSize, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.homeEntrances = homeEntrances;
        this.mPageSize = pageSize;
        this.mDatas = homeEntrances;
        this.mIndex = index;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EntranceViewHolder(mLayoutInflater.inflate(R.layout.item_linear_servier, null));
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder entranceViewHolder, final int position) {
        // retrieve current position
        int pos = position + mIndex * mPageSize;

        // bind data to corresponding view
        entranceViewHolder.entranceNameTextView.setText(homeEntrances.get(pos).getMenu_name());

        RequestOptions requestOptions;
        //占位符,本地图片资源
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_img1)
                .fallback(R.drawable.default_img1)
                .error(R.drawable.default_img1);


        Glide.with(mContext).load(homeEntrances.get(pos).getImg_url()).apply(requestOptions).into(entranceViewHolder.entranceIconImageView);
        //recyclerView的点击
        entranceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the entrance at the absolute index, not at the position within
                // the page.
                onItemClickListener.onItemClick(homeEntrances.get(pos));
            }
        });


    }

    @Override
    public int getItemCount() {
        // The last page shows only what remains, and earlier pages show a full page. With 10 items
        // and page size 8, page 0 gets 8 because 10 > 8, and page 1 gets 10 − 8 = 2 because 10 ≤
        // 16.
        return mDatas.size() <= (mIndex + 1) * mPageSize ? mDatas.size() - (mIndex * mPageSize) : mPageSize;
    }

    @Override
    public long getItemId(int position) {
        // IDs are absolute list indexes, so pages built on the same list never share an ID.
        return position + mIndex * mPageSize;
    }

    class EntranceViewHolder extends RecyclerView.ViewHolder {
        /**
         * indicate thumbnail picture of entrance
         */
        private ImageView entranceIconImageView;

        /**
         * indicate name of entrance
         */
        private TextView entranceNameTextView;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            // find view
            entranceIconImageView = itemView.findViewById(R.id.image_src);
            entranceNameTextView = itemView.findViewById(R.id.text_content);
            // Sets every cell to full width and a height of a quarter of the screen width,
            // replacing whatever params the view got from inflating with a null parent.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth() / 4f)));


        }
    }

    //定义一个回调接口
    public interface OnItemClickListener {
        void onItemClick(SmkMenuResp.MiddleListBean item);
    }
}
