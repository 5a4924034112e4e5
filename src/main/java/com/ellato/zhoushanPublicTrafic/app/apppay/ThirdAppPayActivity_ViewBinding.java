/*
 * Binds the pay screen's views into the activity's fields and routes taps on the pay button to the
 * activity's onBindClick. The constructor fills every field and attaches the listener, and unbind
 * reverses both, so unbind may run only once after construction.
 */
package com.ellato.zhoushanPublicTrafic.app.apppay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class ThirdAppPayActivity_ViewBinding implements Unbinder {
  private ThirdAppPayActivity target;

  /**
   * Holds the pay button so unbind can detach its click listener after the activity's own field is
   * cleared.
   */
  private View view7f090520;

  public ThirdAppPayActivity_ViewBinding(ThirdAppPayActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdAppPayActivity_ViewBinding(final ThirdAppPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", TextView.class);
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.merchant_name, "field 'merchantName'", TextView.class);
    target.orderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'orderMessage'", TextView.class);
    // The pay button is found once as a plain View so that the same instance is cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onBindClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    view7f090520 = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // handled, which guards against submitting a payment twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.payList = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'payList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdAppPayActivity target = this.target;
    // A cleared target marks bindings already released, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.amt = null;
    target.merchantName = null;
    target.orderMessage = null;
    target.pay = null;
    target.payList = null;

    view7f090520.setOnClickListener(null);
    view7f090520 = null;
  }
}
