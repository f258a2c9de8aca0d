/*
 * Hears each load's outcome, tagged with the placement ID: its ads or an error.
 */
package com.fentalix.sdk;

import java.util.List;

public interface AdListener {

	void onLoaded(List<AdSettings> ads, String placementId);

	void onError(AdError error, String placementId);
}
