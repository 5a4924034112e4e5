/*
 * Binds a ResultActivity's layout views into the activity's fields and sends clicks from btn0,
 * btn1, btn2 and llRememberTips to its single onViewClicked method. The constructor looks up each
 * view by id under the source view. The four clickable views are also kept in private fields so
 * that unbind can detach their listeners. unbind may run only once: it nulls target first, so a
 * second call finds null and throws.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View btn1View;

  private View btn2View;

  private View llRememberTipsView;

  private View btn0View;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text only names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // Clickable views are found once and kept in a local so the same instance is cast into the
    // field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that comes before the first
    // one's dispatch completes, and this applies across all bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFailMsg = Utils.findRequiredViewAsType(source, R.id.tv_fail_msg, "field 'tvFailMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remember_tips, "field 'llRememberTips' and method 'onViewClicked'");
    target.llRememberTips = Utils.castView(view, R.id.ll_remember_tips, "field 'llRememberTips'", LinearLayout.class);
    llRememberTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // blockView is bound as a plain View with no cast, so any view type under this id is accepted.
    target.blockView = Utils.findRequiredView(source, R.id.block_view, "field 'blockView'");
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // Clearing target before anything else makes any later unbind call fail here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgResult = null;
    target.tvResult = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tvFailMsg = null;
    target.llRememberTips = null;
    target.blockView = null;
    target.btn0 = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference
    // target.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    llRememberTipsView.setOnClickListener(null);
    llRememberTipsView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
  }
}
