/*
 * Hosts ServiceFragment in a container below a toolbar titled 服务, with a white status bar and dark
 * status icons; the activity has no presenter and loads no data of its own.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.gyf.immersionbar.ImmersionBar;

public class ServiceActivity extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleText("服务");
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false).init();
        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            // fragment 容器
            ServiceFragment checkFragment = new ServiceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, checkFragment).commit();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter: all of this screen's work happens in onCreate and in the fragment.
     */
    @Override
    public Object newP() {
        return null;
    }

}
