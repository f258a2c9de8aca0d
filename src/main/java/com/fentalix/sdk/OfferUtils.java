/*
 * Small helpers: a null-or-empty list check, and a refresh test that asks AdCacheDatabase whether
 * the ad's tracking ID has expired.
 */
package com.fentalix.sdk;

import android.content.Context;

import java.util.List;

public class OfferUtils {

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * A cached ad is refreshed once its create time has expired, by AdCacheDatabase.isExpired.
	 */
	public static boolean shouldRefresh(Context context, Advertisement ad) {
		return AdCacheDatabase.getInstance(context).isExpired(context, ad.getTrackingId());
	}
}
