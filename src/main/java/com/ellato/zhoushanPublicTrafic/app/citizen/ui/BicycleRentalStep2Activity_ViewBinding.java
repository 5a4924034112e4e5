/*
 * Binds the views of a BicycleRentalStep2Activity to its fields and routes clicks on the
 * privacy-agreement text and the open button to its onClick method. One constructor looks views up
 * from the activity's decor view, and the other from any given root. Every listed ID must be
 * present, or binding fails. Each clickable view is kept in a field so unbind can detach its
 * listener. unbind then nulls the activity's fields and can run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class BicycleRentalStep2Activity_ViewBinding implements Unbinder {
  private BicycleRentalStep2Activity target;

  /**
   * The privacy-agreement view, kept only so unbind can remove the listener set on it.
   */
  private View view2131296508;

  /**
   * The open-button view, kept for the same listener cleanup in unbind.
   */
  private View view2131296318;

  public BicycleRentalStep2Activity_ViewBinding(BicycleRentalStep2Activity target) {
    // Uses the whole window as the lookup root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BicycleRentalStep2Activity_ViewBinding(final BicycleRentalStep2Activity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // Looked up as a plain view first because the same view both fills a field and receives a
    // listener. The description names both uses, so a missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    view2131296508 = view;
    // The debouncing wrapper drops a click that arrives right after another, so a double tap runs
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open, "field 'btOpen' and method 'onClick'");
    target.btOpen = Utils.castView(view, R.id.bt_open, "field 'btOpen'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llXieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'llXieyi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BicycleRentalStep2Activity target = this.target;
    // A second unbind call fails here instead of silently nulling the fields of an activity that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgBanner = null;
    target.tvState = null;
    target.tvCardNo = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvContent = null;
    target.cbAgree = null;
    target.tvPrivacyAgreement = null;
    target.btOpen = null;
    target.llXieyi = null;

    // The listeners capture the activity as target, so removing them stops these views from
    // keeping it reachable.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
