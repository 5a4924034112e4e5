/*
 * Wires the six annotated view fields of ServiceFragment by looking up each id in the source view
 * and checking its type. unbind nulls the same six fields and throws IllegalStateException on a
 * second call, because the target reference is cleared first.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_order_list, "field 'mRecycler'", RecyclerView.class);
    target.magic_tab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magic_tab'", MagicIndicator.class);
    target.recycler_home_zs = Utils.findRequiredViewAsType(source, R.id.recycler_home_zs, "field 'recycler_home_zs'", RecyclerView.class);
    target.swipe_service = Utils.findRequiredViewAsType(source, R.id.swipe_service, "field 'swipe_service'", SmartRefreshLayout.class);
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", TextView.class);
    target.tv_search_server = Utils.findRequiredViewAsType(source, R.id.tv_search_server, "field 'tv_search_server'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets the null check above detect a repeated unbind.
    this.target = null;

    target.mRecycler = null;
    target.magic_tab = null;
    target.recycler_home_zs = null;
    target.swipe_service = null;
    target.img_scan = null;
    target.tv_search_server = null;
  }
}
