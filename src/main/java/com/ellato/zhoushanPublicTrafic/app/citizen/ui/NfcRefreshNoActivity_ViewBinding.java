/*
 * Binds the toolbar field and attaches debouncing click listeners on text_refresh and text_back
 * that call onViewClicked. Those two views get no activity fields.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class NfcRefreshNoActivity_ViewBinding implements Unbinder {
  private NfcRefreshNoActivity target;

  /**
   * view2131297818 and view2131297795 are kept only so unbind can remove their listeners.
   */
  private View view2131297818;

  private View view2131297795;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public NfcRefreshNoActivity_ViewBinding(NfcRefreshNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NfcRefreshNoActivity_ViewBinding(final NfcRefreshNoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.text_refresh, "method 'onViewClicked'");
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_back, "method 'onViewClicked'");
    view2131297795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if already unbound, then clears the toolbar field and both click listeners.
   */
  @Override
  public void unbind() {
    NfcRefreshNoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;

    view2131297818.setOnClickListener(null);
    view2131297818 = null;
    view2131297795.setOnClickListener(null);
    view2131297795 = null;
  }
}
