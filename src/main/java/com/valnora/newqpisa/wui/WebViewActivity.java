/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on, with a JavascriptObject
 * bound as "android" for the page to call.
 */
package com.valnora.newqpisa.wui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnora.newqpisa.R;
import com.valnora.newqpisa.util.JavascriptObject;

/**
 * 网页（通知中心）：加载 "url"，页面通过 android.toHome() 回到主页
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		WebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView rather than handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new JavascriptObject(this), "android");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
