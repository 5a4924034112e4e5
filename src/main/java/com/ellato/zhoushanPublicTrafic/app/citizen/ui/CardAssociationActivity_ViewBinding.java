/*
 * Fills the four text fields and the relation button of a CardAssociationActivity from the given
 * root view and sends the button's debounced clicks to onViewClicked. unbind nulls those fields
 * and removes the button's listener, and throws if the bindings were already cleared.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class CardAssociationActivity_ViewBinding implements Unbinder {
  private CardAssociationActivity target;

  /**
   * The relation button, kept so unbind can clear its listener after the activity's own field is
   * nulled.
   */
  private View view2131296456;

  public CardAssociationActivity_ViewBinding(CardAssociationActivity target) {
    // Looks views up from the decor view, so this form works only after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public CardAssociationActivity_ViewBinding(final CardAssociationActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCertNo = Utils.findRequiredViewAsType(source, R.id.tv_user_cert_no, "field 'tvUserCertNo'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardCertNo = Utils.findRequiredViewAsType(source, R.id.tv_card_cert_no, "field 'tvCardCertNo'", TextView.class);
    // Fetched as a plain view first because it serves both as the btnRelation field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_relation, "field 'btnRelation' and method 'onViewClicked'");
    target.btnRelation = Utils.castView(view, R.id.btn_relation, "field 'btnRelation'", Button.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardAssociationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserCertNo = null;
    target.tvCardName = null;
    target.tvCardCertNo = null;
    target.btnRelation = null;

    // Removing the listener drops the captured reference to the activity held by this view.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
