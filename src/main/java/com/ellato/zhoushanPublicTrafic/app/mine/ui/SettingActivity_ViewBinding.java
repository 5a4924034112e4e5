/*
 * Connects SettingActivity's annotated fields and its onViewClicked handler to views found by id
 * under a root view, the window's decor view by default. The constructor looks up each view,
 * requires it to exist and casts it to the field's type. It gives each of the sixteen ids in the
 * activity's click list a debouncing listener that forwards the clicked view to
 * target.onViewClicked. Clickable views are kept so unbind can remove their listeners. unbind
 * nulls the nine bound fields and clears those listeners, and a second call throws
 * IllegalStateException.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each view below received a click listener and is kept only so unbind can remove it. Ids
   * without an activity field, such as tv_modify_login_pwd, are reachable only through these
   * references.
   */
  private View tvModifyPayPwdView;
  private View ivFingerprintImgView;
  private View tvSetGestureView;
  private View tvTuisongView;
  private View ivTuisongView;
  private View tvModifyLoginPwdView;
  private View tvModifyPhoneView;
  private View tvPrivacyAgreementView;
  private View tvUserAgreementView;
  private View llUpdateAppView;
  private View llClearCacheView;
  private View llChangeThemeView;
  private View tvCancellationAccountView;
  private View btnExitView;
  private View tvFaceView;
  private View tvAuthView;

  /**
   * Uses the activity's window decor view as the root, so the content view must already be set, or
   * the required lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is found, cast into its field where one exists,
    // saved for unbind, then given a listener.
    View view;
    // findRequiredViewAsType throws, using the quoted description, when the id is missing from the
    // layout or the view has another type.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd' and method 'onViewClicked'");
    target.tvModifyPayPwd = Utils.castView(view, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd'", TextView.class);
    tvModifyPayPwdView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so a
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linePayPwd is a plain View with no listener. onResume only toggles its visibility.
    target.linePayPwd = Utils.findRequiredView(source, R.id.line_pay_pwd, "field 'linePayPwd'");
    view = Utils.findRequiredView(source, R.id.iv_fingerprintImg, "field 'ivSetfinger' and method 'onViewClicked'");
    target.ivSetfinger = Utils.castView(view, R.id.iv_fingerprintImg, "field 'ivSetfinger'", ImageView.class);
    ivFingerprintImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_gesture, "field 'tvSetGesture' and method 'onViewClicked'");
    target.tvSetGesture = Utils.castView(view, R.id.tv_set_gesture, "field 'tvSetGesture'", TextView.class);
    tvSetGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlFinger has no listener. initData only shows or hides it.
    target.rlFinger = Utils.findRequiredViewAsType(source, R.id.rl_finger, "field 'rlFinger'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tuisong, "field 'tv_tuisong' and method 'onViewClicked'");
    target.tv_tuisong = Utils.castView(view, R.id.tv_tuisong, "field 'tv_tuisong'", TextView.class);
    tvTuisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tuisong, "field 'ivTuiSong' and method 'onViewClicked'");
    target.ivTuiSong = Utils.castView(view, R.id.iv_tuisong, "field 'ivTuiSong'", ImageView.class);
    ivTuisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the ids have no field in the activity, only the click forward to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_modify_login_pwd, "method 'onViewClicked'");
    tvModifyLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "method 'onViewClicked'");
    tvModifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    tvPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_app, "method 'onViewClicked'");
    llUpdateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    llClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_change_theme still gets a listener even though its case in onViewClicked is empty.
    view = Utils.findRequiredView(source, R.id.ll_change_theme, "method 'onViewClicked'");
    llChangeThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancellation_account, "method 'onViewClicked'");
    tvCancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face, "method 'onViewClicked'");
    tvFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onViewClicked'");
    tvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and then cleared first, so a second unbind hits the null check.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine bound view fields are nulled. Other activity state such as isFingerprint, type
    // or cipher is left as it was.
    target.tvVersion = null;
    target.tvCache = null;
    target.tvModifyPayPwd = null;
    target.linePayPwd = null;
    target.ivSetfinger = null;
    target.tvSetGesture = null;
    target.rlFinger = null;
    target.tv_tuisong = null;
    target.ivTuiSong = null;

    // Each saved view drops its listener, which captured target, and then its reference is
    // released.
    tvModifyPayPwdView.setOnClickListener(null);
    tvModifyPayPwdView = null;
    ivFingerprintImgView.setOnClickListener(null);
    ivFingerprintImgView = null;
    tvSetGestureView.setOnClickListener(null);
    tvSetGestureView = null;
    tvTuisongView.setOnClickListener(null);
    tvTuisongView = null;
    ivTuisongView.setOnClickListener(null);
    ivTuisongView = null;
    tvModifyLoginPwdView.setOnClickListener(null);
    tvModifyLoginPwdView = null;
    tvModifyPhoneView.setOnClickListener(null);
    tvModifyPhoneView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    llUpdateAppView.setOnClickListener(null);
    llUpdateAppView = null;
    llClearCacheView.setOnClickListener(null);
    llClearCacheView = null;
    llChangeThemeView.setOnClickListener(null);
    llChangeThemeView = null;
    tvCancellationAccountView.setOnClickListener(null);
    tvCancellationAccountView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    tvFaceView.setOnClickListener(null);
    tvFaceView = null;
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
  }
}
