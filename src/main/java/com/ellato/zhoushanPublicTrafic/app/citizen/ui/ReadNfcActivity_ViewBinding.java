/*
 * Binds the Bluetooth button of ReadNfcActivity to its onViewClicked handler through a debounced
 * click listener, and removes the listener in unbind.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class ReadNfcActivity_ViewBinding implements Unbinder {
  private ReadNfcActivity target;

  private View btnBluetooth;

  public ReadNfcActivity_ViewBinding(ReadNfcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadNfcActivity_ViewBinding(final ReadNfcActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bluetooth, "method 'onViewClicked'");
    btnBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, because only this one view is routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReadNfcActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnBluetooth.setOnClickListener(null);
    btnBluetooth = null;
  }
}
