/*
 * Adapter for the grid of one menu group. For each item it shows the name and image. In manager
 * mode it shows a select icon on items flagged isShowAddIcon. It passes taps on the item's tab
 * layout to the listener. Rows are recycled through an ItemViewHolder kept as the view's tag, and
 * a null list gives an empty grid.
 */
package com.ellato.zhoushanPublicTrafic.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.service.listener.OnRecyclerItemClickListener;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;

import java.util.List;

public class ServiceItemAdapter extends BaseAdapter {
    private Context context;
    private OnRecyclerItemClickListener itemClickListener;
    private List<ServiceDataResp.BottomMenuBean.MenuListBean> footData;
    private boolean managerState = false;

    /**
     * managerState is unboxed into the primitive field, so a null Boolean throws
     * NullPointerException here.
     */
    public ServiceItemAdapter(Context context, List<ServiceDataResp.BottomMenuBean.MenuListBean> footData, Boolean managerState) {
        this.context = context;
        this.footData = footData;
        this.managerState = managerState;
    }

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getView is never asked for a position.
        if (footData != null) {
            return footData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return footData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        final ServiceDataResp.BottomMenuBean.MenuListBean entity = footData.get(position);
        // The first inflation builds a holder and stores it as the tag; recycled views reuse it
        // and skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_linear_servier, null);
            viewHolder = new ItemViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.text_content);
            viewHolder.imageDelete = convertView.findViewById(R.id.image_manager_delete);
            viewHolder.image_manager_select = convertView.findViewById(R.id.image_manager_select);
            viewHolder.image_src = convertView.findViewById(R.id.image_src);
            viewHolder.layout_tab = convertView.findViewById(R.id.layout_tab);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(entity.getFunc_name());

        // The same default image is used while loading, when the URL is null, and when the load
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1).fallback(R.drawable.default_img1).error(R.drawable.default_img1);
        // Loading into an ImageView replaces any earlier Glide request on it, so a recycled row
        // does not end up with the image of its previous item.
        Glide.with(convertView).load(entity.getImg_url()).apply(options).into(viewHolder.image_src);

        // Both icons are set in both branches, so a recycled view never keeps the previous item's
        // visibility; the delete icon is hidden in either mode.
        if (managerState) {
            viewHolder.imageDelete.setVisibility(View.GONE);
            viewHolder.image_manager_select.setVisibility(entity.isShowAddIcon() ? View.VISIBLE : View.GONE);

        } else {
            viewHolder.imageDelete.setVisibility(View.GONE);
            viewHolder.image_manager_select.setVisibility(View.GONE);
        }
        // The listener is set again on every getView so it holds this position's entity, not the
        // one the recycled view first showed.
        viewHolder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (itemClickListener != null)
                    itemClickListener.onItemButtomClick(entity);
            }
        });

        return convertView;
    }

    private static class ItemViewHolder {
        private TextView textView;
        private ConstraintLayout layout_tab;
        private ImageView imageDelete;
        private ImageView image_manager_select;
        private ImageView image_src;
    }

    /**
     * Ids are the positions themselves, so position 3 has id 3.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
