/*
 * Looks up the device list and the refresh layout by id in the given view tree and assigns them to
 * DeviceDtailActivity's fields. unbind clears both fields again and may run successfully only
 * once.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeviceDtailActivity_ViewBinding implements Unbinder {
  private DeviceDtailActivity target;

  public DeviceDtailActivity_ViewBinding(DeviceDtailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDtailActivity_ViewBinding(DeviceDtailActivity target, View source) {
    this.target = target;

    target.recycler_device = Utils.findRequiredViewAsType(source, R.id.recycler_device, "field 'recycler_device'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceDtailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_device = null;
    target.smart = null;
  }
}
