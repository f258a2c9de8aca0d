/*
 * Keeps one web ad view behind a public static instance, so its view can be fetched from anywhere
 * and the ad can later be destroyed through release.
 */
package com.fentalix.sdk;

import android.view.View;

public class AdViewHolder {

	public static AdViewHolder instance;
	private WebAdView adView;

	AdViewHolder(WebAdView adView) {
		this.adView = adView;
	}

	/**
	 * Returns null when no instance is set, when its ad view has been released, or when getting
	 * the view throws.
	 */
	public static View getView() {
		try {
			if (instance != null) {

				if (instance.adView == null)
					return null;
				return instance.adView.getView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Destroys the held ad view and drops the reference to it.
	 */
	public void release() {

		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

}
