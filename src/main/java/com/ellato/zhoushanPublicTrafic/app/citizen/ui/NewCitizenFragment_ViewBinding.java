/*
 * Fills NewCitizenFragment's fields by view id: two RecyclerViews, a menu ViewPager with its
 * IndicatorView, a Banner, a SmartRefreshLayout, a status text and an ad container. Clicks on
 * rl_all_place and rl_null both go to onViewClicked through debouncing listeners. Only a
 * constructor with an explicit source view exists, so the caller must pass the fragment's root
 * view. unbind nulls every field and removes both listeners.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.IndicatorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class NewCitizenFragment_ViewBinding implements Unbinder {
  private NewCitizenFragment target;

  /**
   * view2131297647 and view2131297667 keep the two clickable views so unbind can detach their
   * listeners.
   */
  private View view2131297647;

  private View view2131297667;

  public NewCitizenFragment_ViewBinding(final NewCitizenFragment target, View source) {
    this.target = target;

    View view;
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.viewpagerMenu = Utils.findRequiredViewAsType(source, R.id.viewpager_menu, "field 'viewpagerMenu'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", IndicatorView.class);
    target.linearMenu = Utils.findRequiredViewAsType(source, R.id.linear_menu, "field 'linearMenu'", LinearLayout.class);
    target.bannerTheme = Utils.findRequiredViewAsType(source, R.id.banner_theme, "field 'bannerTheme'", Banner.class);
    // Both clickable views share onViewClicked, which receives the clicked view and must tell them
    // apart itself.
    view = Utils.findRequiredView(source, R.id.rl_all_place, "field 'rlAllPlace' and method 'onViewClicked'");
    target.rlAllPlace = Utils.castView(view, R.id.rl_all_place, "field 'rlAllPlace'", RelativeLayout.class);
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNearPlace = Utils.findRequiredViewAsType(source, R.id.rv_near_place, "field 'rvNearPlace'", RecyclerView.class);
    target.swipeCitizen = Utils.findRequiredViewAsType(source, R.id.swipe_citizen, "field 'swipeCitizen'", SmartRefreshLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_null, "field 'rlNull' and method 'onViewClicked'");
    target.rlNull = Utils.castView(view, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
    view2131297667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup here is required, so the layout must contain all eleven ids or binding throws.
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.nativeAdContainer, "field 'nativeAdContainer'", FrameLayout.class);
  }

  /**
   * Can run only once; target is cleared first, so a repeated call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    NewCitizenFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvCard = null;
    target.viewpagerMenu = null;
    target.indicatorContainer = null;
    target.linearMenu = null;
    target.bannerTheme = null;
    target.rlAllPlace = null;
    target.rvNearPlace = null;
    target.swipeCitizen = null;
    target.tvStatus = null;
    target.rlNull = null;
    target.nativeAdContainer = null;

    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131297667.setOnClickListener(null);
    view2131297667 = null;
  }
}
