package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

/**
 * Binds SpotCardDetailActivity's views by id into its fields, and routes taps on the submit text
 * to onClicks through a listener that ignores rapid repeat clicks. The constructor throws if any
 * of these ids is missing from source or has the wrong view type. unbind nulls every bound field
 * and detaches the click listener.
 */
public class SpotCardDetailActivity_ViewBinding implements Unbinder {
  private SpotCardDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the submit view.
   */
  private View viewTextSubmit;

  public SpotCardDetailActivity_ViewBinding(final SpotCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.navbar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'navbar'", NavigationBar.class);
    target.rlFee = Utils.findRequiredViewAsType(source, R.id.rl_fee, "field 'rlFee'", RelativeLayout.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // change that drops this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'text_submit' and method 'onClicks'");
    target.text_submit = Utils.castView(view, R.id.text_submit, "field 'text_submit'", TextView.class);
    viewTextSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
    target.text_card_no = Utils.findRequiredViewAsType(source, R.id.text_card_no, "field 'text_card_no'", TextView.class);
    target.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
    target.text_state = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'text_state'", TextView.class);
    target.text_jj = Utils.findRequiredViewAsType(source, R.id.text_jj, "field 'text_jj'", TextView.class);
    target.text_jj_content = Utils.findRequiredViewAsType(source, R.id.text_jj_content, "field 'text_jj_content'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotCardDetailActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navbar = null;
    target.rlFee = null;
    target.rlDate = null;
    target.text_submit = null;
    target.image = null;
    target.text_money = null;
    target.text_card_no = null;
    target.text_date = null;
    target.text_state = null;
    target.text_jj = null;
    target.text_jj_content = null;

    // Removing the listener drops its captured reference to target.
    viewTextSubmit.setOnClickListener(null);
    viewTextSubmit = null;
  }
}
