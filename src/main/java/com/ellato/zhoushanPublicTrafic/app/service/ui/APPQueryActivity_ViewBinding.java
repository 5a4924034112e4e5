/*
 * Connects APPQueryActivity's annotated fields to views found under a source view and routes
 * clicks on the read-card image and the query button to its onClick. The two view fields keep
 * those clickable views so unbind can detach their listeners. unbind nulls every bound field and
 * may run only once, throwing on a second call.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class APPQueryActivity_ViewBinding implements Unbinder {
  private APPQueryActivity target;

  private View view7f0901ab;

  private View view7f0900aa;

  public APPQueryActivity_ViewBinding(APPQueryActivity target) {
    // The single-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public APPQueryActivity_ViewBinding(final APPQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_read_card, "field 'ivReadCard' and method 'onClick'");
    target.ivReadCard = Utils.castView(view, R.id.iv_read_card, "field 'ivReadCard'", ImageView.class);
    view7f0901ab = view;
    // Each listener's doClick passes the view to the activity's single onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_query, "field 'btQuery' and method 'onClick'");
    target.btQuery = Utils.castView(view, R.id.bt_query, "field 'btQuery'", Button.class);
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    APPQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCardNo = null;
    target.ivReadCard = null;
    target.btQuery = null;

    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
