/*
 * Binds the two charge-option rows and the navigation bar of a ChargeMiddleActivity. Debounced
 * clicks on either row go to the activity's single onClick, which tells them apart by view ID. The
 * rows are looked up before the toolbar, so a missing row ID fails first. unbind nulls the three
 * fields, then detaches the listener from each stored row.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class ChargeMiddleActivity_ViewBinding implements Unbinder {
  private ChargeMiddleActivity target;

  /**
   * The citizen-account charge row, stored so unbind can remove its listener.
   */
  private View view2131296477;

  /**
   * The rl_dianzi_charge row, stored for the same cleanup.
   */
  private View view2131296478;

  public ChargeMiddleActivity_ViewBinding(ChargeMiddleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeMiddleActivity_ViewBinding(final ChargeMiddleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_citizen_charge, "field 'rlCitizenCharge' and method 'onClick'");
    target.rlCitizenCharge = Utils.castView(view, R.id.rl_citizen_charge, "field 'rlCitizenCharge'", RelativeLayout.class);
    view2131296477 = view;
    // Both rows share one handler, so the activity's onClick has to switch on the clicked view's
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dianzi_charge, "field 'rlDianZiCharge' and method 'onClick'");
    target.rlDianZiCharge = Utils.castView(view, R.id.rl_dianzi_charge, "field 'rlDianZiCharge'", RelativeLayout.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
  }

  @Override
  public void unbind() {
    ChargeMiddleActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCitizenCharge = null;
    target.rlDianZiCharge = null;
    target.toolbar = null;

    // The listeners are detached only after the fields are cleared, and these stored views are the
    // only remaining handles to them.
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
