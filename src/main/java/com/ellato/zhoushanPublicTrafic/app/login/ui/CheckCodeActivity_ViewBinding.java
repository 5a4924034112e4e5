/*
 * Attaches CheckCodeActivity's five views from the activity's decor view or a given root.
 * titleBar, tvPhone and etCode are only looked up and cast. tvGetCode and btnNext also get
 * debouncing click listeners that forward to onViewClicked, which switches on the clicked view's
 * id. unbind nulls all five activity fields and removes both listeners. The clickable views are
 * kept in fields so unbind can reach them after the activity's own references are cleared.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class CheckCodeActivity_ViewBinding implements Unbinder {
  private CheckCodeActivity target;

  /**
   * Holds the get-code view so that unbind can remove its click listener.
   */
  private View view2131297007;

  private View view2131296393;

  public CheckCodeActivity_ViewBinding(CheckCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckCodeActivity_ViewBinding(final CheckCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view is not of the given
    // class, so a layout change shows up when the screen opens.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297007 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so one tap
    // sends only one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296393 = view;
    // btnNext shares onViewClicked with tvGetCode. The view id decides whether a send or a check
    // request is made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCodeActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;

    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
