/*
 * Shows the launch guide screen. It makes the system bars transparent, hides the bottom UI, reads
 * the optional "imgData" ad passed in the intent and marks "first_pay" true in preferences. It
 * then shows two SplashFragment pages in a ViewPager, giving the same ad object to both.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.adapter.LaunchVpAdapter;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends XActivity {


    @BindView(R.id.vp)
    ViewPager vp;
    private AdResp imgData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Object newP() {
        // No presenter is used on this screen.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().init();
        StringUtils.hideBottomUIMenu(this);
        imgData = (AdResp) getIntent().getSerializableExtra("imgData");
        // Written on every creation of this screen, not just the first.
        SharePerfUtils.putBoolean(context, "first_pay", true);
        initData();
    }

    /**
     * A private no-argument overload, kept separate from the overridden initData by its parameter
     * list.
     */
    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // Page numbers 1 and 2 tell each fragment which image to show and whether a click leaves
        // the guide.
        fragments.add(SplashFragment.newInstance(1, imgData));
        fragments.add(SplashFragment.newInstance(2, imgData));

        LaunchVpAdapter vpAdapter = new LaunchVpAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(vpAdapter);
    }
}
