/*
 * Starts a load that reports to a listener, and registers a delivered ad with its parent view.
 */
package com.fentalix.sdk;

import android.view.View;

public interface AdLoader {

	void loadAd(AdListener listener);

	void registerView(AdSettings adSettings, View parent);
}
