/*
 * Public fields filled by NativeAdParser; getType always gives Natived and getPackageName gives
 * null, so these ads carry no package.
 */
package com.fentalix.sdk;

/**
 * A native ad read from an offer's JSON.
 */
public class NativeAd implements AdSettings {
	public String title;
	public String description;
	public String iconUrl;
	public String imageUrl;
	public String action;
	public String actionText;
	public String placementId;
	public double star;
	public String[] impressionTrackers;
	public String[] clickTrackers;

	@Override
	public AdType getType() {
		return AdType.Natived;
	}

	/** A web native ad names no package. */
	@Override
	public String getPackageName() {
		return null;
	}
}
