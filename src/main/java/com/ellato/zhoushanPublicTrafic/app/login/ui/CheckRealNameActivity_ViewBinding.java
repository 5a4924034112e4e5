/*
 * Binds the views of a real-name check screen to the fields of a CheckRealNameActivity and routes
 * clicks back to it. The constructor looks up each view by id under a root view and assigns it to
 * the matching field. It attaches one debouncing listener to each of the camera icon, type chooser
 * and finish button, and all three forward to target.onViewClicked. unbind reverses this once,
 * nulling the fields and detaching the listeners.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class CheckRealNameActivity_ViewBinding implements Unbinder {
  private CheckRealNameActivity target;

  /**
   * These three fields keep the clickable views so that unbind can still remove their listeners
   * after the target's own fields are nulled.
   */
  private View imgCameraView;

  private View chooseTypeView;

  private View finishView;

  public CheckRealNameActivity_ViewBinding(CheckRealNameActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckRealNameActivity_ViewBinding(final CheckRealNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
    // The view is fetched untyped first because it is both stored in a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onViewClicked'");
    target.imgCamera = Utils.castView(view, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    imgCameraView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_type, "field 'llChooseType' and method 'onViewClicked'");
    target.llChooseType = Utils.castView(view, R.id.ll_choose_type, "field 'llChooseType'", LinearLayout.class);
    chooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckRealNameActivity target = this.target;
    // A second call to unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etCertNo = null;
    target.imgCamera = null;
    target.tvType = null;
    target.llChooseType = null;
    target.ll = null;
    target.btnFinish = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    chooseTypeView.setOnClickListener(null);
    chooseTypeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
