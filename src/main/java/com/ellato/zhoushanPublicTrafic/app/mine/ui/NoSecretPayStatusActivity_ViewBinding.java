package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class NoSecretPayStatusActivity_ViewBinding implements Unbinder {
  private NoSecretPayStatusActivity target;

  private View view2131296422;

  public NoSecretPayStatusActivity_ViewBinding(NoSecretPayStatusActivity target) {
    // Uses the activity window's decor view as the lookup root, so this needs the activity's
    // content view to be set already or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NoSecretPayStatusActivity_ViewBinding(final NoSecretPayStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // The untyped lookup is used here because the same view is both cast into btBack and kept for
    // the click listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    // Kept only so unbind() can remove the listener later.
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoSecretPayStatusActivity target = this.target;
    // A second unbind() finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv = null;
    target.tvTips = null;
    target.btBack = null;

    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
