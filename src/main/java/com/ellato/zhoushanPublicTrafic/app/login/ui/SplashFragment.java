/*
 * One page of the launch guide. newInstance stores the page number and the optional ad in the
 * fragment's arguments, and initData reads them back to pick the page image and install a click
 * handler. Only a click on page 2 does anything: it clears "isFirst", opens the ad screen when
 * there is an ad thumbnail URL or the main screen otherwise, and finishes the host activity.
 * Immersion-bar support is turned off for this fragment.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.module.base.XFragment;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

public class SplashFragment extends XFragment {

    @BindView(R.id.img)
    ImageView img;

    private AdResp imgData;//广告图示意

    /**
     * Values go into the arguments bundle, so they are restored with the fragment rather than held
     * only in fields; imgData may be null.
     */
    public static SplashFragment newInstance(int picNum, AdResp imgData) {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putInt("picNum", picNum);
        args.putSerializable("imgData", imgData);
        fragment.setArguments(args);
        return fragment;
    }

    private int picNum;//第几张引导页

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        picNum = getArguments().getInt("picNum");
        imgData = (AdResp) getArguments().getSerializable("imgData");
        // Page 1 shows guide1 and page 2 shows guide3; any other number leaves the image as the
        // layout set it.
        if (picNum == 1) {
            img.setImageResource(R.drawable.guide1);
        } else if (picNum == 2) {
            img.setImageResource(R.drawable.guide3);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击事件 广告



                // Clicks on page 1 are ignored; only the last page leaves the guide.
                if (picNum == 2) {//如果是最后一页(第2张引导页)
                    SharePerfUtils.putBoolean(context, "isFirst", false);
                    // The ad screen opens only when imgData is non-null and its thumb URL is
                    // non-empty; a null ad or an empty URL goes to MainActivity.
                    if (imgData != null && !TextUtils.isEmpty(imgData.getThumb_url())) {//跳转广告页

                        startActivity(new Intent(context, AdActivity.class)
                                .putExtra("imgData", imgData));

                    } else {//进首页
                        startActivity(new Intent(context, MainActivity.class));
                    }
                    // The host activity is finished so that Back does not return to the guide.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        // Returning null and false below keeps immersion-bar handling off for this fragment.
        return null;
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return false;
    }

    @Override
    public void getInitImmersionBar() {

    }
}
