/*
 * Connects BicycleRentalActivity's fields to its layout views by id and sends btn_bind clicks to
 * onViewClicked through ButterKnife's debouncing listener. unbind nulls those fields, removes the
 * click listener, and may run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class BicycleRentalActivity_ViewBinding implements Unbinder {
  private BicycleRentalActivity target;

  private View view7f0900ba;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public BicycleRentalActivity_ViewBinding(BicycleRentalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BicycleRentalActivity_ViewBinding(final BicycleRentalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or has the wrong type, so layout changes
    // show up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    // Kept so that unbind can remove the click listener.
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BicycleRentalActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgBanner = null;
    target.tvState = null;
    target.tvCardNo = null;
    target.tvMoney = null;
    target.tvContent = null;
    target.tvName = null;
    target.btnBind = null;

    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
  }
}
