/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

import adstub.AdInventory;

/** A banner: shows the title of the ad it loaded. */
public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdListener listener;

    /**
     * The size is ignored and onLoggingImpression is never called, unlike the SDK's banner, which
     * reports impressions.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (listener != null)
                listener.onAdClicked(this);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.loadOne(placementId, entry -> {
            if (entry != null)
                setText(entry.title);
            if (listener == null)
                return;
            if (entry == null)
                listener.onError(this, AdError.NO_FILL);
            else
                listener.onAdLoaded(this);
        });
    }
}
