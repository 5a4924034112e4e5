/*
 * Binds PayStateActivity's view fields and its click handler to the views of the layout using
 * ButterKnife, and undoes this in unbind.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class PayStateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already cleared.
   */
  private PayStateActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View textMainBtn;

  private View tvBackHome;

  private View textOrderBtn;

  private View tvRepay;

  /**
   * Binds against the window's decor view, so ids are looked up across the whole activity layout.
   */
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.tvFailMsg = Utils.findRequiredViewAsType(source, R.id.tv_fail_msg, "field 'tvFailMsg'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // The two home buttons, the order button and the retry button all pass the clicked view to the
    // same onViewClicked(View), which separates them by id.
    view = Utils.findRequiredView(source, R.id.text_main_btn, "method 'onViewClicked'");
    textMainBtn = view;
    // The debouncing listener ignores a click that arrives immediately after another debounced
    // click, which prevents double navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onViewClicked'");
    tvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_order_btn, "method 'onViewClicked'");
    textOrderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repay, "method 'onViewClicked'");
    tvRepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayStateActivity target = this.target;
    // A second unbind throws an exception instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSuccess = null;
    target.toolbar = null;
    target.llFail = null;
    target.tvFailMsg = null;
    target.tvOrderId = null;
    target.tvOrderType = null;
    target.tvOrderMoney = null;
    target.tvPayMoney = null;
    target.tvPayWay = null;
    target.tvPayTime = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    textMainBtn.setOnClickListener(null);
    textMainBtn = null;
    tvBackHome.setOnClickListener(null);
    tvBackHome = null;
    textOrderBtn.setOnClickListener(null);
    textOrderBtn = null;
    tvRepay.setOnClickListener(null);
    tvRepay = null;
  }
}
