/*
 * Binds SpotCardActivity's toolbar, list, refresh layout and empty-text fields to layout views,
 * and sets them back to null in unbind.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpotCardActivity_ViewBinding implements Unbinder {
  private SpotCardActivity target;

  public SpotCardActivity_ViewBinding(SpotCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * There are no click bindings here, so only fields are assigned. A missing id or a wrong view
   * type throws an exception that names the field.
   */
  public SpotCardActivity_ViewBinding(SpotCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.recycler_spot = Utils.findRequiredViewAsType(source, R.id.recycler_spot, "field 'recycler_spot'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotCardActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler_spot = null;
    target.swipe = null;
    target.tvNoData = null;
  }
}
