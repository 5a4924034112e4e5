/*
 * Binds the activity's views by id for ButterKnife and sends clicks on the reset button, the date
 * label and the card selector to onViewClicked. Each required lookup fails when the layout lacks
 * the id or the view has a different type. The three clickable views are kept so that unbind can
 * detach their listeners after clearing every bound field of the activity.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InputBalanceQueryActivity_ViewBinding implements Unbinder {
  private InputBalanceQueryActivity target;

  private View btResetView;

  private View tvDealTimeView;

  private View rlSelCardView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public InputBalanceQueryActivity_ViewBinding(InputBalanceQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputBalanceQueryActivity_ViewBinding(final InputBalanceQueryActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCitizenBalance = Utils.findRequiredViewAsType(source, R.id.tv_citizen_balance, "field 'tvCitizenBalance'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.bt_reset, "field 'btReset' and method 'onViewClicked'");
    target.btReset = Utils.castView(view, R.id.bt_reset, "field 'btReset'", ImageView.class);
    btResetView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deal_time, "field 'tvDealTime' and method 'onViewClicked'");
    target.tvDealTime = Utils.castView(view, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    tvDealTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_service, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sel_card, "field 'rlSelCard' and method 'onViewClicked'");
    target.rlSelCard = Utils.castView(view, R.id.rl_sel_card, "field 'rlSelCard'", RelativeLayout.class);
    rlSelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    InputBalanceQueryActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.tvCitizenBalance = null;
    target.btReset = null;
    target.tvDealTime = null;
    target.recycler = null;
    target.smartRefreshLayout = null;
    target.tvNoData = null;
    target.rlSelCard = null;
    target.ivArrow = null;

    // Listeners are removed so that the views no longer refer to the activity.
    btResetView.setOnClickListener(null);
    btResetView = null;
    tvDealTimeView.setOnClickListener(null);
    tvDealTimeView = null;
    rlSelCardView.setOnClickListener(null);
    rlSelCardView = null;
  }
}
