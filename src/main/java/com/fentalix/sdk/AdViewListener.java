package com.fentalix.sdk;

/**
 * The web ad view's listener.
 */
public interface AdViewListener {

	void onError(AdError2 error);

	void onAdClick(String pkg);

	void onAdClose();
}
