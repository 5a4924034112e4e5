/*
 * Home-page promotion dialog built in code: an image at 4/5 of screen width, loaded with Glide
 * from the bean's image URL, with a close button below. Close only dismisses. Tapping the image
 * dismisses and, when the context is an XActivity, passes the bean's jump fields to dealWithFun as
 * a MeanBean.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;

/**
 * 首页活动弹窗：活动图片，点击图片按配置跳转，下方关闭按钮
 */
public class HomeActivityDialog extends Dialog {

    public HomeActivityDialog(final Context context, final HomeDataResp.TcListBean bean) {
        super(context);
        // On a 1080 px wide screen, w is 864 px, the close button 108 px and its top gap 54 px.
        int w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        // Lets the image keep its aspect ratio, so the fixed width sets its height.
        image.setAdjustViewBounds(true);
        root.addView(image, new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.icon_shutdown_white);
        int s = w / 8;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(s, s);
        lp.topMargin = s / 2;
        root.addView(close, lp);
        setContentView(root);
        if (getWindow() != null) {
            // Transparent window background, so only the image and close button show, without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Glide.with(context).load(bean.getImgUrl()).into(image);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With any other context the tap only dismisses and no jump happens.
                if (context instanceof XActivity) {
                    ((XActivity) context).dealWithFun(new MeanBean(null, bean.getPubId(), bean.getJumpUrl(),
                            bean.getVilidate(), "", bean.getContent(), "", "", "", bean.getType_flag(),
                            bean.getAppid(), bean.getPath()));
                }
            }
        });
    }
}
