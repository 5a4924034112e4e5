/*
 * Connects SetGestureActivity's toolbar, switch icon and change-gesture text to views found by id
 * under a root view. Both clickable views send clicks through a DebouncingOnClickListener to the
 * shared onViewClicked(View). That method tells them apart by view id. unbind() clears the fields
 * and detaches both listeners, and it may run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class SetGestureActivity_ViewBinding implements Unbinder {
  private SetGestureActivity target;

  private View view2131296672;

  private View view2131298339;

  public SetGestureActivity_ViewBinding(SetGestureActivity target) {
    // Uses the window's decor view as the root, which requires the activity's layout to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SetGestureActivity_ViewBinding(final SetGestureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    // Both listeners pass p0 on because onViewClicked switches on its id; dropping the argument
    // would break that dispatch.
    view = Utils.findRequiredView(source, R.id.iv_gesture, "field 'ivGesture' and method 'onViewClicked'");
    target.ivGesture = Utils.castView(view, R.id.iv_gesture, "field 'ivGesture'", ImageView.class);
    // Each clickable view is kept in its own field so unbind() can remove exactly the listeners
    // set here.
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_gesture, "field 'tvSetGesture' and method 'onViewClicked'");
    target.tvSetGesture = Utils.castView(view, R.id.tv_set_gesture, "field 'tvSetGesture'", TextView.class);
    view2131298339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetGestureActivity target = this.target;
    // Calling unbind() again after bindings are cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivGesture = null;
    target.tvSetGesture = null;

    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131298339.setOnClickListener(null);
    view2131298339 = null;
  }
}
