/*
 * Routes clicks on btn_back_home to CancelAccountResultActivity.onViewClicked and removes that
 * listener in unbind. The lookup throws if the layout lacks the button.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class CancelAccountResultActivity_ViewBinding implements Unbinder {
  private CancelAccountResultActivity target;

  private View view2131296441;

  public CancelAccountResultActivity_ViewBinding(CancelAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountResultActivity_ViewBinding(final CancelAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
