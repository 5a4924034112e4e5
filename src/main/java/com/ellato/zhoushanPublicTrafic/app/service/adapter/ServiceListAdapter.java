/*
 * Shows the top menu items with name and image in a list adapter. The delete icon appears only in
 * manager mode, and then only for items whose is_fixed value is not "0". The placeholder, fallback
 * and error images are all the same default drawable.
 */
package com.ellato.zhoushanPublicTrafic.app.service.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceDataResp.TopMenuBean, BaseViewHolder> {

    Context mContext;
    private Boolean managerState = false;

    public ServiceListAdapter(Context context, int layoutResId, boolean managerState) {
        super(layoutResId);
        this.mContext = context;
        this.managerState = managerState;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDataResp.TopMenuBean item) {
        helper.setText(R.id.text_content, item.getFunc_name());

        ImageView imageViewHead = (ImageView) helper.getView(R.id.image_src);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1).fallback(R.drawable.default_img1).error(R.drawable.default_img1);
        // The load is tied to the constructor's context, not to the row view.
        Glide.with(mContext).load(item.getImg_url()).apply(options).into(imageViewHead);
        if (managerState) {
            // is_fixed must not be null here; "0" hides the delete icon, and any other value, such
            // as "1", shows it.
            if (item.getIs_fixed().equals("0")) {
                helper.setVisible(R.id.image_manager_delete, false);
            } else {
                helper.setVisible(R.id.image_manager_delete, true);
            }
        } else {
            // Outside manager mode every item's delete icon is hidden.
            helper.setVisible(R.id.image_manager_delete, false);

        }

    }

}
