/*
 * Attaches a BluetoothConnectActivity's navigation bar, connected and not-connected panels,
 * device-name text and bind text to its fields. Clicks on the bind text and the delete control
 * both go to onViewClicked. The delete control gets a listener but no field, so the activity can
 * react to it without holding the view. unbind clears the fields and both listeners, and throws if
 * it is called twice.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class BluetoothConnectActivity_ViewBinding implements Unbinder {
  private BluetoothConnectActivity target;

  private View view2131296485;

  private View view2131296744;

  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothConnectActivity_ViewBinding(final BluetoothConnectActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar field is filled from the nav_bar ID rather than a toolbar ID, so the layout must
    // define nav_bar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'toolbar'", NavigationBar.class);
    target.llConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'llConnected'", LinearLayout.class);
    target.llNoConnect = Utils.findRequiredViewAsType(source, R.id.ll_no_connect, "field 'llNoConnect'", LinearLayout.class);
    target.tvEqiuName = Utils.findRequiredViewAsType(source, R.id.text_device_name, "field 'tvEqiuName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is bound here, and the stored view exists solely so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.text_delete, "method 'onViewClicked'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llConnected = null;
    target.llNoConnect = null;
    target.tvEqiuName = null;
    // The delete control has no field on the activity, so among the clickable views only tvBind is
    // nulled here.
    target.tvBind = null;

    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
  }
}
