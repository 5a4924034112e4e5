/*
 * Binds ScanActivity's toolbar, ZBarView scanner view and light-control image from a view tree.
 * The image gets a debounced click listener that calls onViewClicked. unbind clears those fields
 * and the listener once, throwing on a repeat call.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View imgLightControlView;

  /**
   * Convenience constructor that uses the activity window's decor view as the search root. It is
   * only usable once the content view has been set, or the required lookups throw.
   */
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbar_view, "field 'mQRCodeView'", ZBarView.class);
    View view;
    // The image has resource id img_light_control, while the field it fills is ivSDT.
    view = Utils.findRequiredView(source, R.id.img_light_control, "field 'ivSDT' and method 'onViewClicked'");
    target.ivSDT = Utils.castView(view, R.id.img_light_control, "field 'ivSDT'", ImageView.class);
    imgLightControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed along.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // As with every unbind of this kind, a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mQRCodeView = null;
    target.ivSDT = null;

    // The listener is removed through the privately kept view, because target.ivSDT has already
    // been set to null above.
    imgLightControlView.setOnClickListener(null);
    imgLightControlView = null;
  }
}
