/*
 * Tracks one load across sources. initSources marks every AdSource pending, each source then
 * reports success or failure, and getErrorInfo reports an error only once none remain and no ads
 * arrived. Every method holds the same lock, so sources may report from any thread.
 */
package com.fentalix.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The state of one load: which sources are still pending, the ads they gave and the last error.
 */
public class AdSourceManager {

	public boolean hasLoaded;
	public boolean hasError;

	private final Set<AdSource> pending = EnumSet.noneOf(AdSource.class);
	private final ArrayList<AdSettings> ads = new ArrayList<AdSettings>();
	private AdError lastError;

	public synchronized void initSources(Context context) {
		hasLoaded = false;
		hasError = false;
		pending.clear();
		pending.addAll(EnumSet.allOf(AdSource.class));
		ads.clear();
		lastError = null;
	}

	public synchronized void onSourceLoaded(AdSource source, List<? extends AdSettings> loaded) {
		pending.remove(source);
		ads.addAll(loaded);
	}

	public synchronized void onSourceFailed(AdSource source, AdError error) {
		pending.remove(source);
		lastError = error;
	}

	/** The loaded ads, or null while there are none. */
	public synchronized ArrayList<AdSettings> getAvailableAds() {
		// Returns a copy, so later results do not change a list already handed out.
		return ads.isEmpty() ? null : new ArrayList<AdSettings>(ads);
	}

	/** The ads that can still be shown when the timeout comes first. */
	public synchronized List<AdSettings> getFallbackAds() {
		return new ArrayList<AdSettings>(ads);
	}

	/** The error once every source has failed; null otherwise. */
	public synchronized AdError getErrorInfo() {
		// With only INMOBI, a failure leaves nothing pending and no ads, so lastError comes back;
		// while INMOBI is still pending, this gives null.
		if (!pending.isEmpty() || !ads.isEmpty())
			return null;
		return lastError != null ? lastError : AdError.NO_AD_ERROR;
	}
}
