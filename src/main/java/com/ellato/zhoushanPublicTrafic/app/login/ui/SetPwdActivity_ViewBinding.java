/*
 * Binds SetPwdActivity's twelve layout views into its fields and routes clicks on the finish
 * button and the get-code text to its onViewClicked method. Only those two views get listeners, so
 * only they are kept in private fields for unbind to detach. Every lookup is required, so both
 * modes' views must exist in the layout even when initData hides some of them. unbind clears the
 * fields and listeners and throws if it is called a second time.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View btnFinishView;

  private View tvGetCodeView;

  /**
   * Uses the decor view as the lookup root, so setContentView must have run before this.
   */
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
    // The view is found once and reused for the field, the stored reference and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // Debounced, so a fast second tap on either clickable view is dropped while a click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named edCode but bound to R.id.et_code; the quoted string uses the field name
    // only for error text.
    target.edCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'edCode'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    // linePwd and linePay are bound as plain Views with no type cast.
    target.linePwd = Utils.findRequiredView(source, R.id.line_pwd, "field 'linePwd'");
    target.llPayPwd = Utils.findRequiredViewAsType(source, R.id.ll_pay_pwd, "field 'llPayPwd'", LinearLayout.class);
    target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
    target.linePay = Utils.findRequiredView(source, R.id.line_pay, "field 'linePay'");
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // target is nulled before the fields, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPwd = null;
    target.etAgainPwd = null;
    target.btnFinish = null;
    target.tvPhone = null;
    target.tvGetCode = null;
    target.edCode = null;
    target.etOldPwd = null;
    target.linePwd = null;
    target.llPayPwd = null;
    target.rlPay = null;
    target.linePay = null;

    // Detaching the listeners breaks their reference from the views back to target.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
  }
}
