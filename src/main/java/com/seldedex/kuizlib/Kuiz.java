package com.seldedex.kuizlib;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldedex.kuizlib.tool.HandleIAK;
import com.seldedex.kuizlib.tool.SaveMark;
import com.seldedex.kuizlib.tool.ShareScreenshot;

/**
 * The quiz screen: the quiz page named by the "link" extra, in the WebView wvtwo. The page hands
 * its results to the app through the bridge "Android". Ad services are not part of this build, so
 * "adUnitId" shows no ad.
 */
public class Kuiz extends BaseActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuiz);

		webView = (WebView) findViewById(R.id.wvtwo);
		// The quiz page runs on JavaScript; without it the page never calls the bridge.
		webView.getSettings().setJavaScriptEnabled(true);
		// Added before loadUrl, since an added interface only reaches pages loaded after it.
		webView.addJavascriptInterface(new Bridge(), "Android");
		// The link carries a fragment after the page, such as "#exam#10" or "#kuiz#7".
		webView.loadUrl(getIntent().getStringExtra("link"));
	}

	/**
	 * Called by the page on the WebView's own thread; the work is handed to the UI thread.
	 */
	class Bridge {
		/** Keeps a finished run as a Mark, in its JSON form. */
		@JavascriptInterface
		public void saveMark(final String markJson) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SaveMark saveMark = new SaveMark(Kuiz.this);
					saveMark.setJsonData(markJson);
					saveMark.execute();
				}
			});
		}

		/** Adds the IAK earned to the IAK in hand. */
		@JavascriptInterface
		public void addIak(final String count) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new HandleIAK(Kuiz.this, count).execute();
				}
			});
		}

		@JavascriptInterface
		public void share() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new ShareScreenshot(Kuiz.this).execute();
				}
			});
		}
	}
}
