/*
 * Binds the splash ad screen's image, countdown text and container views to fields of the
 * activity, and sends clicks on the image and the countdown to the same handler. The constructor
 * must run before unbind, which clears those fields and listeners and may run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class SuyiSplashAdActivity_ViewBinding implements Unbinder {
  private SuyiSplashAdActivity target;

  private View imgView;

  private View tvTimeView;

  public SuyiSplashAdActivity_ViewBinding(SuyiSplashAdActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SuyiSplashAdActivity_ViewBinding(final SuyiSplashAdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    // The view is kept so unbind can detach its listener.
    imgView = view;
    // The debouncing listener drops rapid repeat clicks, and the clicked view is passed on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SuyiSplashAdActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTime = null;
    target.flContainer = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    imgView.setOnClickListener(null);
    imgView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
