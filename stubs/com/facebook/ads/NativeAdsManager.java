/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstub.AdInventory;

/** Loads up to its count of native ads for one placement. */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final String placementId;
    private final int count;
    private Listener listener;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        AdInventory.load(placementId, entries -> {
            ads.clear();
            next = 0;
            for (int i = 0; i < entries.size() && i < count; i++)
                ads.add(new NativeAd(placementId, entries.get(i)));
            if (listener == null)
                return;
            if (ads.isEmpty())
                listener.onAdError(AdError.NO_FILL);
            else
                listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The ads in turn, starting again after the last. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty())
            return null;
        return ads.get(next++ % ads.size());
    }
}
