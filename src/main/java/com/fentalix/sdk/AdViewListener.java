/*
 * WebAdView calls onAdClick via ListenerDispatchTask and onAdClose when it closes.
 */
package com.fentalix.sdk;

/**
 * The web ad view's listener.
 */
public interface AdViewListener {

	void onError(AdError error);

	void onAdClick(String pkg);

	void onAdClose();
}
