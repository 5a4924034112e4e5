/*
 * Connects SetGestureLockActivity's gesture display view, two hint texts, gesture lock layout and
 * reset text to views found by id under a root view. A click on the reset text goes to
 * target.onViewClicked() through a DebouncingOnClickListener, with no view passed. unbind() nulls
 * every bound field and detaches that listener. A second call throws.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockDisplayView;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockLayout;

/**
 * 手势密码
 */

public class SetGestureLockActivity_ViewBinding implements Unbinder {
  private SetGestureLockActivity target;

  private View view2131297614;

  public SetGestureLockActivity_ViewBinding(SetGestureLockActivity target) {
    // The one-argument form binds against the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetGestureLockActivity_ViewBinding(final SetGestureLockActivity target, View source) {
    this.target = target;

    View view;
    target.mLockDisplayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mLockDisplayView'", GestureLockDisplayView.class);
    target.mSettingHintText = Utils.findRequiredViewAsType(source, R.id.setting_hint, "field 'mSettingHintText'", TextView.class);
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hintTV, "field 'hintTV'", TextView.class);
    target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.gesture_view, "field 'mGestureLockLayout'", GestureLockLayout.class);
    // The reset view is looked up untyped because it is both cast into reSet and kept for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.reSet, "field 'reSet' and method 'onViewClicked'");
    target.reSet = Utils.castView(view, R.id.reSet, "field 'reSet'", TextView.class);
    // Stored so unbind() can detach the reset listener.
    view2131297614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetGestureLockActivity target = this.target;
    // Guards against a second unbind(), which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockDisplayView = null;
    target.mSettingHintText = null;
    target.hintTV = null;
    target.mGestureLockLayout = null;
    target.reSet = null;

    view2131297614.setOnClickListener(null);
    view2131297614 = null;
  }
}
