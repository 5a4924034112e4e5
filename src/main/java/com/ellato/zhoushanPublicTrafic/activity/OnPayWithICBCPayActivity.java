/*
 * Shows a payment web page in a WebView and turns the page's callback into the next screen.
 * onResume builds the order URL from the card and order data held on CustomerApplication, and
 * loads it only when the WebView has no page yet. onPageStarted records each page's URL in
 * pageUrl, and the JavaScript bridge named "control" checks it before it accepts a payment result.
 * onPayResult stores the order id and hands the result code to goToNextActivity, which writes
 * result tips into the shared order info, starts the next activity and finishes this one.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.util.Constant;

/**
 * 工行支付
 */

public class OnPayWithICBCPayActivity extends Activity {
	private static final String TAG = OnPayWithICBCPayActivity.class
			.getSimpleName();

	ProgressBar bar;
	// 网页控件
	WebView webView;
	// 当前网页地址，只有本系统的网页可回报支付结果
	volatile String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_on_pay_with_icbcpay);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A missing card id is reported as a failed payment (result 0), so the user lands on the
		// result screen instead of an order page.
		if (CustomerApplication.cardInfo.getCardIdStr() == null) {
			goToNextActivity(0);
		} else if (webView.getUrl() == null)
			webView.loadUrl(getPayUrl());

	}

	/**
	 * Query values are appended as they are, with no encoding; payFor sets type, e.g. payFor 4
	 * gives "type=3&openType=1" and payFor 0 gives "type=1", while a value outside 0, 2, 3, 4 or 5
	 * leaves type empty.
	 */
	private String getPayUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(HttpClientHelper.url("http://203.0.113.10:9001/zs-business/icbc/createOrder.htm"));
		sb.append("?cardNo=");
		sb.append(CustomerApplication.cardInfo.getCardIdStr());
		sb.append("&loadAmt=");
		sb.append(String
				.valueOf(CustomerApplication.orderOnPayInfo.getTransMoney()));
		sb.append("&payAmt=");
		sb.append(String.valueOf(CustomerApplication.orderOnPayInfo
				.getPayMoney()));
		sb.append("&type=");
		int payFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		if (payFor == 0) {
			sb.append("1");
		} else if (payFor == 2) {
			sb.append("2");
		} else if (payFor == 3) {
			sb.append("3");
			sb.append("&openType=0");
		} else if (payFor == 4) {
			sb.append("3");
			sb.append("&openType=1");
		} else if (payFor == 5) {
			sb.append("3");
			sb.append("&openType=2");
		}

		return sb.toString();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void init() {
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 加载新的url
				return true;
			}
		});
		WebSettings settings = webView.getSettings();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置字符集编码
		settings.setJavaScriptEnabled(true);// 支持js画面处理
		webView.addJavascriptInterface(new JsInteration(), "control");
		// 重写Webview的onProgressChanged()
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// A page reports 100 when it is fully loaded, so the bar is hidden then; below
				// that the bar shows how far loading has got.
				if (newProgress == 100) {
					// 网页加载完成
					bar.setVisibility(View.GONE);
				} else {
					// 加载中
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		// 修改WebViewClient的onPageFinished()方法
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The field is volatile because the bridge methods run on a WebView background
				// thread, not the UI thread that writes this value.
				pageUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After every page finishes loading, this calls the page's own sayHello script
				// through a javascript: URL.
				testMethod(webView);
			}
		});
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	/** 与网页绑定的普通方法 **/
	public class JsInteration {
		@JavascriptInterface
		public void toastMessage(String message) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
					.show();
		}

		@JavascriptInterface
		public void onPayResult(String orderId, int result) {
			Log.i(TAG, "onPayResult result=" + result);
			// A result is dropped without notice unless the page now shown starts with the base
			// URL from Constant, so other pages loaded in the WebView cannot report a payment.
			if (pageUrl == null || !pageUrl.startsWith(HttpClientHelper.url(Constant.BASE_URL))) {
				return;
			}
			CustomerApplication.orderOnPayInfo.setOrderId(orderId);
			// Only result 1 counts as success; every other value, negative ones included, is
			// handled as a failure.
			goToNextActivity(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 表示按返回键
			// Back first steps through the WebView's page history; only on the first page does it
			// close the activity.
			if (webView.canGoBack()) {
				webView.goBack();// 后退
				return true;// 已处理
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 页面加载完成后调用网页中的js方法
	private void testMethod(WebView webView) {
		String call = "javascript:sayHello()";
		webView.loadUrl(call);
	}

	/**
	 * 根据回调结果与支付订单信息为用户打开对应下一界面
	 */
	private void goToNextActivity(int result) {
		Intent intent;
		// On success the next screen comes from CustomerApplication, and the write-card result is
		// set to pay success so that screen can act on it.
		if (result == 1) {
			intent = CustomerApplication.getNextIntentAfterPaySuccess(this);
			CustomerApplication.orderOnPayInfo.setTransResTips("支付成功！");
			CustomerApplication.orderOnPayInfo
					.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS);
		} else {
			intent = new Intent(this, TransResultConfirmActivity.class);
			CustomerApplication.orderOnPayInfo.setTransResTips("支付失败！");
		}
		startActivity(intent);
		// Finishing here means Back from the next screen does not return to the payment page.
		finish();
	}
}
