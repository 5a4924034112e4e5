/*
 * Attaches AdActivity's img and tvTime views, taken from the activity's decor view or a given
 * root, and sends clicks on both to AdActivity.onViewClicked. The two views are kept in fields so
 * that unbind can clear both the activity's references and the listeners.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the image view.
   */
  private View view2131296427;

  private View view2131297008;

  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    view2131296427 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, which stops a double tap from launching MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    // unbind can succeed only once. The target is set to null on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvTime = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
