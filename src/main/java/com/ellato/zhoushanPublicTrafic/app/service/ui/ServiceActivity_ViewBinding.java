/*
 * Butter Knife binder for ServiceActivity's single toolbar field. Binding looks the toolbar up by
 * id in the given root (the decor view by default), and unbind nulls it, throwing if called twice.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
