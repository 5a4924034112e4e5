/*
 * Connects ScanningActivity's mImageView to the view with id iv, found under either the window's
 * decor view or a given root. unbind clears the field, and a second unbind throws
 * IllegalStateException because the first call nulls target.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class ScanningActivity_ViewBinding implements Unbinder {
  private ScanningActivity target;

  public ScanningActivity_ViewBinding(ScanningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanningActivity_ViewBinding(ScanningActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
