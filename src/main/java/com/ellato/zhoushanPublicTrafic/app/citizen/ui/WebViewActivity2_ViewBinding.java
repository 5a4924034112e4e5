/*
 * Binds the views of a WebViewActivity2 to its fields when constructed and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Each lookup is required, so a missing id or a view of the wrong
 * type throws at bind time with the field name in the message.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class WebViewActivity2_ViewBinding implements Unbinder {
  private WebViewActivity2 target;

  public WebViewActivity2_ViewBinding(WebViewActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity2_ViewBinding(WebViewActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.btChexiao = Utils.findRequiredViewAsType(source, R.id.bt_chexiao, "field 'btChexiao'", Button.class);
  }

  @Override
  public void unbind() {
    WebViewActivity2 target = this.target;
    // A second unbind throws here because the first call already set target to null, so the fields
    // are never cleared twice without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview = null;
    target.progressBar = null;
    target.fl = null;
    target.ivClose = null;
    target.btChexiao = null;
  }
}
