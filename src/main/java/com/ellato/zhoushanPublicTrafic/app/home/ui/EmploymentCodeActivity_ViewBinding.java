/*
 * Binds the views of EmploymentCodeActivity by id into its fields and clears them again on unbind,
 * in the manner of a ButterKnife binder.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class EmploymentCodeActivity_ViewBinding implements Unbinder {
  private EmploymentCodeActivity target;

  public EmploymentCodeActivity_ViewBinding(EmploymentCodeActivity target) {
    // Without an explicit source view, lookups run over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EmploymentCodeActivity_ViewBinding(EmploymentCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has another view type;
    // the quoted string names the field in that error.
    target.image_code = Utils.findRequiredViewAsType(source, R.id.image_code, "field 'image_code'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.text_submit = Utils.findRequiredViewAsType(source, R.id.text_submit, "field 'text_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    EmploymentCodeActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_code = null;
    target.et_name = null;
    target.et_card = null;
    target.phone = null;
    target.text_submit = null;
  }
}
