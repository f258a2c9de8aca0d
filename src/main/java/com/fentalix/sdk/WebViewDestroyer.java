package com.fentalix.sdk;

/**
 * Destroys the bridge's WebView and clears the field, so running it again does nothing.
 */
class WebViewDestroyer implements Runnable {
	
	final AdModelBridge adView;

	WebViewDestroyer(AdModelBridge adView) {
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
