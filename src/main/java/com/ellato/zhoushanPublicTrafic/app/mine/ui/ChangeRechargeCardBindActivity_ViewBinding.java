/*
 * Connects the activity's view fields to views in its layout and sends clicks on three buttons to
 * onViewClicked. unbind undoes both steps. Each clickable view is kept in its own field, so its
 * listener can be removed later. This holds even for btn_bind, which has no field on the activity.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class ChangeRechargeCardBindActivity_ViewBinding implements Unbinder {
  private ChangeRechargeCardBindActivity target;

  private View viewBtnUnbind;

  private View viewBtnChangeBind;

  private View viewBtnBind;

  /**
   * The window's decor view is used as the root to search for the views.
   */
  public ChangeRechargeCardBindActivity_ViewBinding(ChangeRechargeCardBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeRechargeCardBindActivity_ViewBinding(final ChangeRechargeCardBindActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llUnbind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
    // If a view is missing or has the wrong type, the lookup fails with an error that names the
    // field or method given in the description text.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    viewBtnUnbind = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // start a flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_bind, "field 'btnChangeBind' and method 'onViewClicked'");
    target.btnChangeBind = Utils.castView(view, R.id.btn_change_bind, "field 'btnChangeBind'", Button.class);
    viewBtnChangeBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_bind is only looked up to attach the listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeRechargeCardBindActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindName = null;
    target.tvTips = null;
    target.llUnbind = null;
    target.btnUnbind = null;
    target.btnChangeBind = null;

    // Removing the listeners stops the views from keeping a reference to the activity after it has
    // been unbound.
    viewBtnUnbind.setOnClickListener(null);
    viewBtnUnbind = null;
    viewBtnChangeBind.setOnClickListener(null);
    viewBtnChangeBind = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
  }
}
