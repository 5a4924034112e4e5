/*
 * Wires CheckResultActivity's annotated fields to views found by id, and routes clicks on btn0,
 * btn1, btn2 and the remember-tips row to its onViewClicked. The constructor must run before the
 * activity touches those fields. unbind later clears them and detaches the listeners, and it may
 * run only once. The click views are kept in their own fields because unbind still needs them
 * after the activity's references are nulled.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class CheckResultActivity_ViewBinding implements Unbinder {
  private CheckResultActivity target;

  private View btn1ClickView;

  private View btn2ClickView;

  private View llRememberTipsClickView;

  private View btn0ClickView;

  public CheckResultActivity_ViewBinding(CheckResultActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckResultActivity_ViewBinding(final CheckResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // This view is both bound to a field and used for clicks, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1ClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFailMsg = Utils.findRequiredViewAsType(source, R.id.tv_fail_msg, "field 'tvFailMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_tips, "field 'llRememberTips' and method 'onViewClicked'");
    target.llRememberTips = Utils.castView(view, R.id.ll_remember_tips, "field 'llRememberTips'", LinearLayout.class);
    llRememberTipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blockView = Utils.findRequiredView(source, R.id.block_view, "field 'blockView'");
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckResultActivity target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgResult = null;
    target.tvResult = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tvFailMsg = null;
    target.llRememberTips = null;
    target.blockView = null;
    target.btn0 = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    llRememberTipsClickView.setOnClickListener(null);
    llRememberTipsClickView = null;
    btn0ClickView.setOnClickListener(null);
    btn0ClickView = null;
  }
}
