/*
 * Finds four views in ChangeGestureActivity's layout, stores them in the activity's fields, and
 * sets those fields back to null in unbind. It attaches no listeners, so unbind only has fields to
 * clear. Each lookup throws if its id is missing or the view is not of the requested type.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockLayout;

public class ChangeGestureActivity_ViewBinding implements Unbinder {
  private ChangeGestureActivity target;

  public ChangeGestureActivity_ViewBinding(ChangeGestureActivity target) {
    // The decor view holds the whole window, so the content view must be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeGestureActivity_ViewBinding(ChangeGestureActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hintTV, "field 'hintTV'", TextView.class);
    // The gestureLock id fills the mGestureLockLayout field, and the found view must be a
    // GestureLockLayout.
    target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.gestureLock, "field 'mGestureLockLayout'", GestureLockLayout.class);
    target.mtvForgetGesture = Utils.findRequiredViewAsType(source, R.id.tv_forget_gesture, "field 'mtvForgetGesture'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeGestureActivity target = this.target;
    // A second call throws because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so any later use of them in the activity would
    // fail.
    target.name = null;
    target.hintTV = null;
    target.mGestureLockLayout = null;
    target.mtvForgetGesture = null;
  }
}
