/*
 * Binds the activity's views and click handling in the way ButterKnife bindings do. The
 * constructor finds five views under the given root and stores them in the activity's fields. It
 * routes taps on the get-code view and the next button to onViewClicked. unbind clears those
 * fields and listeners and may run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class SettingGetCodeActivity_ViewBinding implements Unbinder {
  private SettingGetCodeActivity target;

  private View tvGetCodeView;

  private View btnNextView;

  public SettingGetCodeActivity_ViewBinding(SettingGetCodeActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGetCodeActivity_ViewBinding(final SettingGetCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    // Clickable views are kept in fields so unbind can remove their listeners.
    tvGetCodeView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap does not
    // fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGetCodeActivity target = this.target;
    // target is nulled on the first call, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
