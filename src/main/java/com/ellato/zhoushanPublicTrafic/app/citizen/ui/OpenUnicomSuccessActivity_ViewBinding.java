/*
 * Binds the navigation bar and charge button of an OpenUnicomSuccessActivity into its fields and
 * sends charge-button clicks to the activity's no-argument onClick(). unbind() clears both fields
 * and removes the listener. A second unbind() throws IllegalStateException.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class OpenUnicomSuccessActivity_ViewBinding implements Unbinder {
  private OpenUnicomSuccessActivity target;

  private View btnChargeView;

  public OpenUnicomSuccessActivity_ViewBinding(OpenUnicomSuccessActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OpenUnicomSuccessActivity_ViewBinding(final OpenUnicomSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    // A required lookup: a layout without btn_charge fails here instead of later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onClick'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
    btnChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view is dropped.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OpenUnicomSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.btnCharge = null;

    btnChargeView.setOnClickListener(null);
    // Dropping the view reference after detaching the listener leaves nothing here pointing at the
    // layout.
    btnChargeView = null;
  }
}
