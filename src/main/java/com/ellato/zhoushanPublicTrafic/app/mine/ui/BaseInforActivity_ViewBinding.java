/*
 * Binds BaseInforActivity's layout to its fields and sends clicks from five views to the
 * activity's single onViewClicked(View) handler. Each lookup goes through ButterKnife's Utils,
 * which throws when a required id is missing or has the wrong type. Every view given a listener is
 * also kept in its own field, so unbind can detach the listener later. The constructor must run
 * first, and unbind may run only once after it.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseInforActivity_ViewBinding implements Unbinder {
  private BaseInforActivity target;

  private View view2131296455;

  private View view2131297432;

  private View view2131297448;

  private View view2131297417;

  private View view2131297415;

  public BaseInforActivity_ViewBinding(BaseInforActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseInforActivity_ViewBinding(final BaseInforActivity target, View source) {
    this.target = target;

    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_no, "field 'tvCertNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    // One lookup serves both the btnRealName field and the click listener, and the description
    // string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnRealName' and method 'onViewClicked'");
    target.btnRealName = Utils.castView(view, R.id.btn_real_name, "field 'btnRealName'", Button.class);
    view2131296455 = view;
    // The debouncing listener drops a fast repeat tap, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the one handler can tell the five views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // ll_head_img only gets a listener; no field of the target holds it.
    view = Utils.findRequiredView(source, R.id.ll_head_img, "method 'onViewClicked'");
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'onViewClicked'");
    view2131297448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cert_no, "method 'onViewClicked'");
    view2131297417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_no, "method 'onViewClicked'");
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseInforActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first so this binding no longer points to the activity, even
    // though the local copy is still needed below.
    this.target = null;

    target.imgHead = null;
    target.tvPhone = null;
    target.tvRealName = null;
    target.tvCertNo = null;
    target.tvCardNo = null;
    target.btnRealName = null;

    // Each listener captures target, so removing it stops a view that outlives this binding from
    // keeping the activity reachable.
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
  }
}
