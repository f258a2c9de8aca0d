package com.fentalix.sdk;

/**
 * Destroys the view's WebView and clears the field, so running it again does nothing.
 */
class WebViewDestroyer implements Runnable {
	
	final WebAdView adView;

	WebViewDestroyer(WebAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void run() {
		if(adView.webView != null)
			adView.webView.destroy();
		adView.webView = null;
	}

}
