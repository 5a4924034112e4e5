/*
 * Attaches CitizenAccountChargeActivity's views and click handling to a view tree, and later
 * detaches them. The constructor looks up six required views by id and stores them in the
 * activity's fields. It then wires three clickable views to the activity's single onViewClicked
 * method through debouncing listeners. unbind reverses both steps and can run successfully only
 * once.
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

public class CitizenAccountChargeActivity_ViewBinding implements Unbinder {
  private CitizenAccountChargeActivity target;

  /**
   * Kept so unbind can remove the click listeners it set, because the activity itself holds no
   * reference to these three views.
   */
  private View viewSearchCard;
  private View viewMyCard;
  private View viewSubmitMoney;

  public CitizenAccountChargeActivity_ViewBinding(CitizenAccountChargeActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CitizenAccountChargeActivity_ViewBinding(final CitizenAccountChargeActivity target, View source) {
    this.target = target;

    View view;
    target.recyMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyMoney'", RecyclerView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'etCard'", EditText.class);
    // All three clickable views route to the same onViewClicked, so that method has to tell them
    // apart by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_search_card, "method 'onViewClicked'");
    viewSearchCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_card, "method 'onViewClicked'");
    viewMyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_submit_money, "method 'onViewClicked'");
    viewSubmitMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CitizenAccountChargeActivity target = this.target;
    // A second call fails fast instead of silently nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyMoney = null;
    target.editMoney = null;
    target.tvBalance = null;
    target.tvAccount = null;
    target.tvName = null;
    target.etCard = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    viewSearchCard.setOnClickListener(null);
    viewSearchCard = null;
    viewMyCard.setOnClickListener(null);
    viewMyCard = null;
    viewSubmitMoney.setOnClickListener(null);
    viewSubmitMoney = null;
  }
}
