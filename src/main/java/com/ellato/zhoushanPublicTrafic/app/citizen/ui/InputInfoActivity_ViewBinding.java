/*
 * Fills InputInfoActivity's fields by view id and routes clicks on btn_next_step and
 * rl_query_by_card_no to target.onClick through debouncing listeners. unbind undoes both, so each
 * instance can be unbound only once.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class InputInfoActivity_ViewBinding implements Unbinder {
  private InputInfoActivity target;

  /**
   * view2131296454 and view2131297673 keep the two clickable views so unbind can still remove
   * their listeners after the target's fields are nulled.
   */
  private View view2131296454;

  private View view2131297673;

  /**
   * Uses the window's decor view as the lookup root so ids anywhere in the activity's layout are
   * found.
   */
  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_query_by_card_no, "field 'rlQueryByCardNo' and method 'onClick'");
    target.rlQueryByCardNo = Utils.castView(view, R.id.rl_query_by_card_no, "field 'rlQueryByCardNo'", RelativeLayout.class);
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  /**
   * target is nulled first, so a second call throws. Nulling the fields and clearing the listeners
   * drops every link between the activity and these views.
   */
  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etCertNo = null;
    target.btnNextStep = null;
    target.rlQueryByCardNo = null;
    target.tv = null;
    target.line = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
  }
}
