package com.seldedex.kuizlib;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * The quiz screen: the quiz page named by the "link" extra, in the WebView wvtwo. Ad services are
 * not part of this build, so "adUnitId" shows no ad.
 */
public class Kuiz extends BaseActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuiz);

		webView = (WebView) findViewById(R.id.wvtwo);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("link"));
	}
}
