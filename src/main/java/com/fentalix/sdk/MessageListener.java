/*
 * WebAdView.loadAds calls it on the main thread with the trimmed response.
 */
package com.fentalix.sdk;

/**
 * Hears the answer to an ads page request: the page's address, or an error.
 */
interface MessageListener {

	void onError(AdError error);

	void onMessage(String msg);
}
