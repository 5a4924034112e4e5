package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class NoSecretPayActivity_ViewBinding implements Unbinder {
  private NoSecretPayActivity target;

  private View tvPrivacyAgreementClickView;

  private View btOpenClickView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set; otherwise the required lookups throw.
   */
  public NoSecretPayActivity_ViewBinding(NoSecretPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of an unexpected class throws at once.
   * Both listeners call the same `onClick`, which branches on the view id.
   */
  public NoSecretPayActivity_ViewBinding(final NoSecretPayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // The two clickable views are also kept in fields, so `unbind` can clear their listeners after
    // the activity's fields are nulled.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    tvPrivacyAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open, "field 'btOpen' and method 'onClick'");
    target.btOpen = Utils.castView(view, R.id.bt_open, "field 'btOpen'", Button.class);
    btOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMianMi = Utils.findRequiredViewAsType(source, R.id.rl_mian_mi, "field 'rlMianMi'", LinearLayout.class);
  }

  /**
   * A second call throws because `target` is cleared first. The view fields are nulled before the
   * listeners are removed, which is why the listeners are reached through the stored views.
   */
  @Override
  public void unbind() {
    NoSecretPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv = null;
    target.tvTips = null;
    target.cbAgree = null;
    target.tvPrivacyAgreement = null;
    target.btOpen = null;
    target.rlMianMi = null;

    tvPrivacyAgreementClickView.setOnClickListener(null);
    tvPrivacyAgreementClickView = null;
    btOpenClickView.setOnClickListener(null);
    btOpenClickView = null;
  }
}
