/*
 * Binds HomeFragment's view fields to the views of an inflated layout and wires up its clicks. The
 * constructor looks up each view by resource id under the given source root and assigns it to the
 * matching fragment field. For fifteen of those views it also keeps the view in a private field
 * and attaches a debounced listener that forwards the click to target.onClick. unbind undoes this
 * once: it clears every fragment field, then detaches and drops each listener. After unbind the
 * fragment's bound fields are null, so code that runs later must not use them.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  private HomeFragment target;

  /**
   * This and the following fourteen View fields hold each clickable view privately, because unbind
   * clears the fragment's own fields before it removes the listeners and still needs these views
   * to reach them.
   */
  private View tvAreaView;

  private View tvSearchServerView;

  private View imgMessageView;

  private View rlNoticeView;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  private View rl4View;

  private View ivQd1View;

  private View ivQd2View;

  private View rlQd1View;

  private View rlQd2View;

  private View rlDcjx1View;

  private View rlDcjx2View;

  private View rlDcjx3View;

  /**
   * source must be the root of the inflated layout. Every lookup is "required", so a missing id or
   * a view of the wrong class throws at once, and the quoted description names the field involved.
   * Nothing is bound partially past that point.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Views with no click handling take the one-step lookup that finds and casts the view
    // together.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.llQdhr = Utils.findRequiredViewAsType(source, R.id.ll_qdhr, "field 'llQdhr'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Reused scratch variable, so that each clickable view can go to its typed field, its private
    // field and its listener in turn.
    View view;
    // The lookup and the cast are separate here because the untyped View is also needed for the
    // private field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. It calls doClick with the clicked
    // view, and that view is forwarded so the single onClick can tell the fifteen sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_server, "field 'tvSearchServer' and method 'onClick'");
    target.tvSearchServer = Utils.castView(view, R.id.tv_search_server, "field 'tvSearchServer'", TextView.class);
    tvSearchServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text, search-bar and scan-related views below are bound as fields only; clicking them
    // triggers nothing from this binder.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search_bg, "field 'rlSearchBg'", LinearLayout.class);
    target.tvSmm = Utils.findRequiredViewAsType(source, R.id.tv_smm, "field 'tvSmm'", TextView.class);
    target.tvSmkRecharge = Utils.findRequiredViewAsType(source, R.id.tv_smk_recharge, "field 'tvSmkRecharge'", TextView.class);
    target.tvFace = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.recyclerFunction = Utils.findRequiredViewAsType(source, R.id.recycler_function, "field 'recyclerFunction'", RecyclerView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.llTopMenu = Utils.findRequiredViewAsType(source, R.id.ll_top_menu, "field 'llTopMenu'", LinearLayout.class);
    // The notice row is clickable as a whole RelativeLayout, while its text (tvNotice, just below)
    // has no listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onClick'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerRecommend = Utils.findRequiredViewAsType(source, R.id.banner_recommend, "field 'bannerRecommend'", Banner.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // rl1 to rl4 are four clickable rows, each wired the same way to onClick.
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = Utils.castView(view, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'onClick'");
    target.rl4 = Utils.castView(view, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivQd1 and ivQd2 are images that are clickable themselves, unlike iv1 to iv4 above, which are
    // bound as fields only.
    view = Utils.findRequiredView(source, R.id.iv_qd1, "field 'ivQd1' and method 'onClick'");
    target.ivQd1 = Utils.castView(view, R.id.iv_qd1, "field 'ivQd1'", ImageView.class);
    ivQd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qd2, "field 'ivQd2' and method 'onClick'");
    target.ivQd2 = Utils.castView(view, R.id.iv_qd2, "field 'ivQd2'", ImageView.class);
    ivQd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top banner and the title and subtitle texts below have no listener; in each group only
    // the enclosing rlQd or rlDcjx layout receives clicks.
    target.banner_top = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'banner_top'", Banner.class);
    target.tvQdTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_qd_title1, "field 'tvQdTitle1'", TextView.class);
    target.tvQdSubTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_qd_sub_title1, "field 'tvQdSubTitle1'", TextView.class);
    // The rlQd1 and rlQd2 containers, and the rlDcjx1 to rlDcjx3 containers after them, route to
    // the same onClick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.rl_qd1, "field 'rlQd1' and method 'onClick'");
    target.rlQd1 = Utils.castView(view, R.id.rl_qd1, "field 'rlQd1'", RelativeLayout.class);
    rlQd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQdTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_qd_title2, "field 'tvQdTitle2'", TextView.class);
    target.tvQdSubTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_qd_sub_title2, "field 'tvQdSubTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_qd2, "field 'rlQd2' and method 'onClick'");
    target.rlQd2 = Utils.castView(view, R.id.rl_qd2, "field 'rlQd2'", RelativeLayout.class);
    rlQd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDcjxTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_title1, "field 'tvDcjxTitle1'", TextView.class);
    target.tvDcjxSubTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_sub_title1, "field 'tvDcjxSubTitle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dcjx1, "field 'rlDcjx1' and method 'onClick'");
    target.rlDcjx1 = Utils.castView(view, R.id.rl_dcjx1, "field 'rlDcjx1'", RelativeLayout.class);
    rlDcjx1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDcjxTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_title2, "field 'tvDcjxTitle2'", TextView.class);
    target.tvDcjxSubTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_sub_title2, "field 'tvDcjxSubTitle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dcjx2, "field 'rlDcjx2' and method 'onClick'");
    target.rlDcjx2 = Utils.castView(view, R.id.rl_dcjx2, "field 'rlDcjx2'", RelativeLayout.class);
    rlDcjx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDcjxTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_title3, "field 'tvDcjxTitle3'", TextView.class);
    target.tvDcjxSubTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_dcjx_sub_title3, "field 'tvDcjxSubTitle3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dcjx3, "field 'rlDcjx3' and method 'onClick'");
    target.rlDcjx3 = Utils.castView(view, R.id.rl_dcjx3, "field 'rlDcjx3'", RelativeLayout.class);
    rlDcjx3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background images, ad containers and floating-ad images from here on are bound as fields
    // only. In particular, iv_close_ad gets no click listener from this binder.
    target.ivQdhrBg = Utils.findRequiredViewAsType(source, R.id.iv_qdhr_bg, "field 'ivQdhrBg'", ImageView.class);
    target.ivDcjxBg = Utils.findRequiredViewAsType(source, R.id.iv_dcjx_bg, "field 'ivDcjxBg'", ImageView.class);
    target.ivDcjx1 = Utils.findRequiredViewAsType(source, R.id.iv_dcjx1, "field 'ivDcjx1'", ImageView.class);
    target.ivDcjx2 = Utils.findRequiredViewAsType(source, R.id.iv_dcjx2, "field 'ivDcjx2'", ImageView.class);
    target.ivDcjx3 = Utils.findRequiredViewAsType(source, R.id.iv_dcjx3, "field 'ivDcjx3'", ImageView.class);
    target.bootomAd = Utils.findRequiredViewAsType(source, R.id.bootom_ad, "field 'bootomAd'", RelativeLayout.class);
    target.middleAd = Utils.findRequiredViewAsType(source, R.id.middle_ad, "field 'middleAd'", RelativeLayout.class);
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.nativeAdContainer, "field 'nativeAdContainer'", FrameLayout.class);
    target.floating_ad_container = Utils.findRequiredViewAsType(source, R.id.floating_ad_container, "field 'floating_ad_container'", FrameLayout.class);
    target.iv_floating_ad = Utils.findRequiredViewAsType(source, R.id.iv_floating_ad, "field 'iv_floating_ad'", ImageView.class);
    target.iv_close_ad = Utils.findRequiredViewAsType(source, R.id.iv_close_ad, "field 'iv_close_ad'", ImageView.class);
  }

  /**
   * Must be called at most once per binder. Order: claim the target, clear the fragment's fields,
   * then detach the listeners through the privately held views.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still reach the fragment.
    HomeFragment target = this.target;
    // A second call finds target null and throws IllegalStateException rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping references to these views. Code reading
    // them afterwards sees null, not a stale view.
    target.scrollView = null;
    target.llQdhr = null;
    target.refresh = null;
    target.tvArea = null;
    target.tvSearchServer = null;
    target.imgMessage = null;
    target.tvMessage = null;
    target.rlSearchBg = null;
    target.tvSmm = null;
    target.tvSmkRecharge = null;
    target.tvFace = null;
    target.tvScan = null;
    target.recyclerFunction = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.llTopMenu = null;
    target.rlNotice = null;
    target.bannerRecommend = null;
    target.tvNotice = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.ivQd1 = null;
    target.ivQd2 = null;
    target.banner_top = null;
    target.tvQdTitle1 = null;
    target.tvQdSubTitle1 = null;
    target.rlQd1 = null;
    target.tvQdTitle2 = null;
    target.tvQdSubTitle2 = null;
    target.rlQd2 = null;
    target.tvDcjxTitle1 = null;
    target.tvDcjxSubTitle1 = null;
    target.rlDcjx1 = null;
    target.tvDcjxTitle2 = null;
    target.tvDcjxSubTitle2 = null;
    target.rlDcjx2 = null;
    target.tvDcjxTitle3 = null;
    target.tvDcjxSubTitle3 = null;
    target.rlDcjx3 = null;
    target.ivQdhrBg = null;
    target.ivDcjxBg = null;
    target.ivDcjx1 = null;
    target.ivDcjx2 = null;
    target.ivDcjx3 = null;
    target.bootomAd = null;
    target.middleAd = null;
    target.nativeAdContainer = null;
    target.floating_ad_container = null;
    target.iv_floating_ad = null;
    target.iv_close_ad = null;

    // Each listener is an anonymous class that captures the fragment, so it is replaced with null
    // here. The private view reference is then dropped too, leaving the binder holding none of the
    // views.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvSearchServerView.setOnClickListener(null);
    tvSearchServerView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    ivQd1View.setOnClickListener(null);
    ivQd1View = null;
    ivQd2View.setOnClickListener(null);
    ivQd2View = null;
    rlQd1View.setOnClickListener(null);
    rlQd1View = null;
    rlQd2View.setOnClickListener(null);
    rlQd2View = null;
    rlDcjx1View.setOnClickListener(null);
    rlDcjx1View = null;
    rlDcjx2View.setOnClickListener(null);
    rlDcjx2View = null;
    rlDcjx3View.setOnClickListener(null);
    rlDcjx3View = null;
  }
}
