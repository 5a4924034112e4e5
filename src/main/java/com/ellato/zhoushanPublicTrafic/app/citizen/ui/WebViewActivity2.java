/*
 * Shows an agreement page by loading the "url" extra in a WebView, with an optional button to
 * withdraw consent. startActivity sets the url and revoke extras. initData builds the content view
 * from activity_webview plus a button added at runtime, binds the views, applies the shared
 * WebViewActivity.initWebView setup and loads the page. After the user confirms, withdrawing
 * consent clears saved preferences, writes isFirst and finishes all activities.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

/**
 * 协议页（用户协议、隐私政策）：显示传入的网址；从设置页进入时可“撤回同意”
 */
public class WebViewActivity2 extends XActivity {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.bt_chexiao)
    Button btChexiao;

    /**
     * Opens the page without the revoke button.
     */
    public static void startActivity(Activity activity, String url) {
        startActivity(activity, url, false);
    }

    /**
     * @param canRevoke 是否显示“撤回同意”按钮
     */
    public static void startActivity(Activity activity, String url, boolean canRevoke) {
        activity.startActivity(new Intent(activity, WebViewActivity2.class)
                .putExtra("url", url).putExtra("revoke", canRevoke));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because initData sets the content view itself from the inflated layout with
        // the added button.
        return 0;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // activity_webview 加一个“撤回同意”按钮
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_webview, null);
        Button revoke = new Button(this);
        // This id matches the @BindView on btChexiao, so binding finds the runtime button.
        revoke.setId(R.id.bt_chexiao);
        revoke.setText("撤回同意");
        root.addView(revoke);
        setContentView(root);
        // Must come after setContentView, so the bound fields resolve against this root.
        bindUI(null);

        toolbar.setTitleText("协议");
        WebViewActivity.initWebView(webview, toolbar, progressBar);
        // The close icon is hidden, so this screen is left only through back.
        ivClose.setVisibility(View.GONE);
        btChexiao.setVisibility(getIntent().getBooleanExtra("revoke", false) ? View.VISIBLE : View.GONE);
        btChexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(context, "提示", "撤回同意后将退出登录并关闭应用，下次打开需重新同意协议，是否撤回？");
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Preferences are cleared before isFirst is written, so the true value
                        // survives the wipe.
                        SharePerfUtils.clearPref(context);
                        SharePerfUtils.putBoolean(context, "isFirst", true);
                        ActivityUtils.finishAllActivities();
                    }
                });
                dialog.show();
            }
        });
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page only when history exists; otherwise default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
