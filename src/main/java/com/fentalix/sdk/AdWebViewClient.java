/*
 * WebView client for the web ad view that only logs page events, while URL loading keeps the
 * platform's default handling.
 */
package com.fentalix.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	
	final WebAdView adView;

	AdWebViewClient(WebAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Each optional part falls back to an empty string when the WebView or the current ad is
		// null, so building the log line cannot fail on those fields.
		Logger.debug(""+adView.getClass().getName()+" onPageFinished -----------   "+((adView.webView != null)?""+(adView.webView.getVisibility()==View.VISIBLE):"")+" :::: "+((adView.currentAd != null)?""+adView.currentAd.getPkg():""));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug(" --------onPageStarted---------- "+((view != null)?view.getUrl()+" :::: "+url:""));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		Logger.debug(" --------shouldOverrideUrlLoading---------- "+((view != null)?view.getUrl()+" :::: "+url:""));

		// The default result lets the WebView load the URL itself instead of the app handling it.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
