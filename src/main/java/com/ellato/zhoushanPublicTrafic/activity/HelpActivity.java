/*
 * Shows the help page in a WebView with JavaScript on, keeping followed links inside the view and
 * mirroring load progress in a progress bar. init must run before onCreate's loadUrl because it
 * binds webView and bar. The help URL is requested after init's own loadUrl, so it is the last
 * page requested. The back key steps back through the WebView history before leaving the activity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.zhoushanPublicTrafic.R;

/**
 * 帮助页面
 */
public class HelpActivity extends Activity {
	private static final String TAG = HelpActivity.class.getSimpleName();
	WebView webView;
	ProgressBar bar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		init();
		webView.loadUrl(HttpClientHelper.url("http://app.citycard.example:9001/zs-business/wap/help/to.htm"));
		
	}
	
	private void init() {
		bar = (ProgressBar)findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://baidu.com");
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		final WebSettings settings = webView.getSettings();  
		settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
        	 public void onProgressChanged(WebView view, int newProgress) 
             {
                 // At 100 the bar is hidden; below that it is shown only if it is INVISIBLE, then
                 // set to the current progress.
                 if(newProgress==100){
                         
                     bar.setVisibility(View.GONE);
                 }else{
                     //加载中
                       if(ProgressBar.INVISIBLE==bar.getVisibility()){
                     
                           bar.setVisibility(View.VISIBLE);
                       }
                       bar.setProgress(newProgress);
                 }
                 super.onProgressChanged(view, newProgress);
             }
        });
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // With no WebView history left, back falls through to the default activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
            webView.goBack();  
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
}
