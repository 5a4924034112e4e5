/*
 * Binds the navigation bar, card-number input, read-card image and confirm button of an
 * OpenUnicomActivity into its fields. Clicks on the image and the button are forwarded to the
 * activity's onClick(View), which tells them apart by the view passed in. unbind() clears the
 * fields and listeners in reverse and throws if called a second time.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class OpenUnicomActivity_ViewBinding implements Unbinder {
  private OpenUnicomActivity target;

  private View ivReadCardView;
  private View btConfirmView;

  public OpenUnicomActivity_ViewBinding(OpenUnicomActivity target) {
    // Searches from the window's decor view, so this works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public OpenUnicomActivity_ViewBinding(final OpenUnicomActivity target, View source) {
    this.target = target;

    View view;
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    // The error text names both the field and the method, since a missing view would break both
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_read_card, "field 'ivReadCard' and method 'onClick'");
    target.ivReadCard = Utils.castView(view, R.id.iv_read_card, "field 'ivReadCard'", ImageView.class);
    ivReadCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenUnicomActivity target = this.target;
    // The target is cleared first, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBar = null;
    target.etCard = null;
    target.ivReadCard = null;
    target.btConfirm = null;

    // The views are kept in this class's own fields because the activity's copies have just been
    // nulled above.
    ivReadCardView.setOnClickListener(null);
    ivReadCardView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
