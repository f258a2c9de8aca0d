/*
 * Relays channel callbacks to a web ad view: an error reaches the view's listener only when one is
 * set, and each message string becomes an ad request.
 */
package com.fentalix.sdk;

class AdEventForwarder implements MessageListener {
	
	final WebAdView adView;

	AdEventForwarder(WebAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void onError(AdError error) {
		if(adView.listener != null)
			adView.listener.onError(error);
	}

	@Override
	public void onMessage(String msg) {

		adView.requestAds(msg);
	}

}
