/*
 * Looks up the required views of an OpenSpotCardActivity layout, stores them in the activity's
 * fields, and routes clicks on the read-card image, the my-card image and the confirm button to
 * the activity's single onClick(View). The constructor does all binding at once, and unbind()
 * undoes it. The target field then doubles as the marker that unbinding has already happened.
 * Clicks go through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.youth.banner.Banner;

public class OpenSpotCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() call can detect it and throw.
   */
  private OpenSpotCardActivity target;

  /**
   * These clickable views are held here as well as in the activity so unbind() can still detach
   * their listeners after it has cleared the activity's fields.
   */
  private View ivReadCardView;
  private View ivMyCardView;
  private View btConfirmView;

  public OpenSpotCardActivity_ViewBinding(OpenSpotCardActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpenSpotCardActivity_ViewBinding(final OpenSpotCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text only names the field in that error message.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.navBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navBar'", NavigationBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The lookup and the cast are separate steps because this one view both fills a field and gets
    // a click listener.
    view = Utils.findRequiredView(source, R.id.iv_read_card, "field 'ivReadCard' and method 'onClick'");
    target.ivReadCard = Utils.castView(view, R.id.iv_read_card, "field 'ivReadCard'", ImageView.class);
    ivReadCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's onClick can branch on its id to tell
        // the three sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_card, "field 'ivMyCard' and method 'onClick'");
    target.ivMyCard = Utils.castView(view, R.id.iv_my_card, "field 'ivMyCard'", ImageView.class);
    ivMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tcIdCard = Utils.findRequiredViewAsType(source, R.id.tc_id_card, "field 'tcIdCard'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenSpotCardActivity target = this.target;
    // Calling unbind() twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.navBar = null;
    target.banner = null;
    target.etCard = null;
    target.tvMoney = null;
    target.tvEndTime = null;
    target.ivReadCard = null;
    target.ivMyCard = null;
    target.btConfirm = null;
    target.tvName = null;
    target.tcIdCard = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    ivReadCardView.setOnClickListener(null);
    ivReadCardView = null;
    ivMyCardView.setOnClickListener(null);
    ivMyCardView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
