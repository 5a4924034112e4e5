/*
 * Shows each bottom menu group as a row with its scope text and a grid of that group's menu items.
 * Each convert builds a fresh ServiceItemAdapter for the row, so the public itemAdapter field
 * points to the last row bound. A tap on a grid item goes to itemClickListener when that is set,
 * and then only for items whose isShowAddIcon is true. Otherwise every tap goes to
 * onItemClickListener.
 */
package com.ellato.zhoushanPublicTrafic.app.service.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.service.listener.OnRecyclerItemClickListener;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.widget.GridViewForScrollView;

public class ServiceDebugAdapter extends BaseQuickAdapter<ServiceDataResp.BottomMenuBean, BaseViewHolder> {

    private OnRecyclerItemClickListener itemClickListener;
    public ServiceItemAdapter itemAdapter;
    /**
     * Passed to every grid adapter, where it decides whether item select icons can appear.
     */
    private Boolean managerState = false;
    private OnItemClickListener onItemClickListener;

    public ServiceDebugAdapter(int layoutResId, boolean managerState, OnRecyclerItemClickListener itemClickListener, OnItemClickListener onItemClickListener) {
        super(layoutResId);
        this.managerState = managerState;
        this.itemClickListener = itemClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A non-null listener moves taps onto the add-icon path; passing null sends all taps to
     * onItemClickListener.
     */
    public void setItemClickListeners(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDataResp.BottomMenuBean item) {

        helper.setText(R.id.text_none_content, item.getScope());

        itemAdapter = new ServiceItemAdapter(mContext, item.getMenuList(), managerState);
        GridViewForScrollView gridView = (GridViewForScrollView) helper.getView(R.id.gridview);
        gridView.setAdapter(itemAdapter);
        itemAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemButtomClick(ServiceDataResp.BottomMenuBean.MenuListBean entity) {
                if (itemClickListener != null) {
                    // With itemClickListener set, items without the add icon are ignored.
                    if (!entity.isShowAddIcon()) {
                        return;
                    } else {
                        itemClickListener.onItemButtomClick(entity);
                    }
                } else {
                    // This line is reached only when itemClickListener is null, so
                    // onItemClickListener must not be null then.
                    onItemClickListener.itemClickListener(entity);
                }
            }
        });

    }

    public interface OnItemClickListener {
        void itemClickListener(ServiceDataResp.BottomMenuBean.MenuListBean entity);
    }

}
