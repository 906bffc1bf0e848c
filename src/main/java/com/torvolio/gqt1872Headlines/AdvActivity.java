/*
 * Shows a web page in a full screen: the title bar text comes from the "name" extra, the WebView
 * loads the "url" extra, and the back button closes the screen.
 */
package com.torvolio.gqt1872Headlines;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * @Description:广告/banner网页, 在WebView中打开extra "url", 标题为extra "name"
 */
public class AdvActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adv);
		findViewById(R.id.activity_adv_backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.activity_adv_titleTv)).setText(getIntent().getStringExtra("name"));
		mWebView = (WebView) findViewById(R.id.activity_adv_webView);
		// 页面内的链接仍在本WebView中打开
		mWebView.setWebViewClient(new WebViewClient());
		// The client is set before loading starts, so redirects and links on the first page also
		// stay inside this WebView.
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
