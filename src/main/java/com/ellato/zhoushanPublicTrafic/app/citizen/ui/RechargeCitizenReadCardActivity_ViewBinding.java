/*
 * Binds RechargeCitizenReadCardActivity's card number, balance, state, amount list and amount
 * input fields to layout views. The read button and the submit button are routed to one
 * onViewClicked(View) handler. unbind reverses both steps.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class RechargeCitizenReadCardActivity_ViewBinding implements Unbinder {
  private RechargeCitizenReadCardActivity target;

  private View tvRead;

  private View tvSubmitMoney;

  public RechargeCitizenReadCardActivity_ViewBinding(RechargeCitizenReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCitizenReadCardActivity_ViewBinding(final RechargeCitizenReadCardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or has another
    // view type.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvEwpMoney = Utils.findRequiredViewAsType(source, R.id.tv_ewp_money, "field 'tvEwpMoney'", TextView.class);
    target.tvHlState = Utils.findRequiredViewAsType(source, R.id.tv_hl_state, "field 'tvHlState'", TextView.class);
    target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyclerMoney'", RecyclerView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    // The read and submit buttons share the handler and receive the clicked view, so the handler
    // can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onViewClicked'");
    tvRead = view;
    // Debounced listeners drop a click that follows another debounced click too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_money, "method 'onViewClicked'");
    tvSubmitMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCitizenReadCardActivity target = this.target;
    // A cleared binding cannot be unbound twice. The second call throws an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.tvEwpMoney = null;
    target.tvHlState = null;
    target.recyclerMoney = null;
    target.editMoney = null;

    // The listeners are removed before the stored views are released, so the buttons no longer
    // reference the activity.
    tvRead.setOnClickListener(null);
    tvRead = null;
    tvSubmitMoney.setOnClickListener(null);
    tvSubmitMoney = null;
  }
}
