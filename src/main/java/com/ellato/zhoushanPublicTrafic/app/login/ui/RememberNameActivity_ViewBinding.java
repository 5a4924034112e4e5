/*
 * Binds views from RememberNameActivity's window to the activity's fields and sends clicks on five
 * views to its single onViewClicked handler. It keeps its own references to the clicked views so
 * that unbind can detach their listeners later. Each required lookup throws if its id is absent
 * from the searched view tree. unbind reverses every assignment and can run only once.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class RememberNameActivity_ViewBinding implements Unbinder {
  private RememberNameActivity target;

  /**
   * Views that received a click listener, kept so unbind can clear them; etName and etCertNo get
   * no listener and so have no entry here.
   */
  private View boundImg1View;
  private View boundImg2View;
  private View boundTvStartTimeView;
  private View boundTvEndTimeView;
  private View boundBtnSubmitView;

  public RememberNameActivity_ViewBinding(RememberNameActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RememberNameActivity_ViewBinding(final RememberNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    boundImg1View = view;
    // A DebouncingOnClickListener drops a click that arrives before it has re-enabled after the
    // previous one, so a double tap yields one onViewClicked call. All five listeners call the
    // same target method, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    boundImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    boundTvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    boundTvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is wired only for clicks and no field receives it, so boundBtnSubmitView
    // holds the only reference.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    boundBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RememberNameActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.etName = null;
    target.etCertNo = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // The anonymous listeners capture target, so they are removed as well as the fields being
    // nulled; otherwise the views would keep the activity reachable.
    boundImg1View.setOnClickListener(null);
    boundImg1View = null;
    boundImg2View.setOnClickListener(null);
    boundImg2View = null;
    boundTvStartTimeView.setOnClickListener(null);
    boundTvStartTimeView = null;
    boundTvEndTimeView.setOnClickListener(null);
    boundTvEndTimeView = null;
    boundBtnSubmitView.setOnClickListener(null);
    boundBtnSubmitView = null;
  }
}
