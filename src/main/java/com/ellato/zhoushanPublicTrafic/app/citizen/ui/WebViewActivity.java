/*
 * Posts a bank's payment parameters to its payment page inside a WebView. initData reads bank_url
 * and the known payment fields from the intent, URL-encodes the fields that are present into a
 * form body and sends it with postUrl. initWebView holds the WebView setup that WebViewActivity2
 * also uses. The toolbar back arrow and the back key walk the page history before closing, while
 * the close icon finishes at once.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

import java.nio.charset.StandardCharsets;

import wendu.dsbridge.DWebView;

/**
 * 银行H5支付页：把下单返回的支付参数以表单POST到银行支付地址(bank_url)
 * ICBC: biz_content；PSBC/RCB: Plain + Signature；BOC: params
 */
public class WebViewActivity extends XActivity {
    /**
     * Intent extra names sent as form fields, in this order. Extras that are absent are left out
     * of the body.
     */
    private static final String[] PAY_FIELDS = {"biz_content", "Plain", "Signature", "params"};

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.webview)
    DWebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitleText("支付");
        initWebView(webview, toolbar, progressBar);
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no bank URL the screen shows a toast and stays on an empty page; nothing is posted.
        String bankUrl = getIntent().getStringExtra("bank_url");
        if (TextUtils.isEmpty(bankUrl)) {
            showToast("未获取到" + getIntent().getStringExtra("channel") + "支付地址");
            return;
        }
        // Uri.Builder is used only to percent-encode names and values and join them with & and =.
        // For example, Plain "a" and Signature "b" give "Plain=a&Signature=b".
        Uri.Builder form = new Uri.Builder();
        for (String key : PAY_FIELDS) {
            String value = getIntent().getStringExtra(key);
            if (value != null) form.appendQueryParameter(key, value);
        }
        // getEncodedQuery returns null when no field was added, and an empty body is posted in
        // that case.
        String query = form.build().getEncodedQuery();
        webview.postUrl(bankUrl, (query == null ? "" : query).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * WebView 通用设置：JS、进度条、标题
     */
    static void initWebView(WebView webView, final NavigationBar bar, final ProgressBar progress) {
        // Static so both web activities share one setup. It replaces any WebViewClient and
        // WebChromeClient already set on webView.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Hidden once loading reaches 100, and shown again when a new load reports lower
                // progress.
                progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and titles starting with "http", such as a bare URL, leave the
                // current toolbar title in place.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) bar.setTitleText(title);
            }
        });
    }

    private void goBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it never skips past the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
