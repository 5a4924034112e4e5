/*
 * Wires the refresh text of a PayDindingActivity layout to the activity's onViewClicked(), with
 * repeat taps debounced. No activity field is filled. unbind() removes the listener and throws if
 * the bindings were already cleared.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class PayDindingActivity_ViewBinding implements Unbinder {
  private PayDindingActivity target;

  private View textRefreshView;

  public PayDindingActivity_ViewBinding(PayDindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayDindingActivity_ViewBinding(final PayDindingActivity target, View source) {
    this.target = target;

    View view;
    // The view is found only to attach the click handler, so it is not cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.text_refresh, "method 'onViewClicked'");
    textRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayDindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is removed so the view no longer refers to the activity through the captured
    // target.
    textRefreshView.setOnClickListener(null);
    textRefreshView = null;
  }
}
