/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

import adstub.AdInventory;

/** A banner: shows the title of the ad it loaded; a click opens it. */
public class AdView extends TextView {

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null)
                listener.onAdOpened();
        });
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // An unset ad unit id just gives no fill here, whereas the SDK's loadAd throws while the
        // size or ad unit id is unset.
        AdInventory.loadOne(adUnitId, entry -> {
            if (entry != null)
                setText(entry.title);
            if (listener == null)
                return;
            if (entry == null)
                listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
            else
                listener.onAdLoaded();
        });
    }
}
