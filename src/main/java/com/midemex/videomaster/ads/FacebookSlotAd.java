/*
 * Loads a Facebook native ad for one slot and sends its load, error and click callbacks into
 * SlotAd's shared handling. Each call creates a fresh NativeAd and replaces the stored one;
 * getNextNativeAd then returns it to the screen that shows it.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * A Facebook native ad of one slot. Results of a replaced ad are ignored.
 */
abstract class FacebookSlotAd extends SlotAd {

    private NativeAd mNativeAd;

    FacebookSlotAd(String tag, String event, String channel, String defaultId) {
        super(tag, event, channel, defaultId);
    }

    public void initNativeAd(Context context, int type, String id) {
        mContext = context;
        mNativeAd = new NativeAd(context, placementId(id));
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Compares against the current ad, so an error from an ad replaced by a later call
                // cannot mark this slot failed or skip a channel.
                if (ad == mNativeAd)
                    onFailed(adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mNativeAd)
                    onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks are not filtered by ad, so a click on an older ad still counts.
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mNativeAd.loadAd();
    }

    public NativeAd getNextNativeAd() {
        return mNativeAd;
    }
}
