/*
 * Loads a Baidu or BatMobi native ad behind the shared InventoryNativeAd interface and routes its
 * load, error and click callbacks to SlotAd. Each call replaces the stored ad, and getNativeAd
 * hands that ad to the screen that shows it.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.baidu.ads.BaiduNativeAd;
import com.batmobi.ads.BatNativeAd;

import adstub.InventoryNativeAd;

/**
 * A Baidu or BatMobi native ad of one slot, by its channel label, "baidu" or "batmobi".
 */
abstract class InventorySlotAd extends SlotAd {

    private InventoryNativeAd mNativeAd;

    /**
     * Kept here as well because SlotAd's copy is private; initAds uses it to pick the network.
     */
    private final String channel;

    InventorySlotAd(String tag, String event, String channel, String defaultId) {
        super(tag, event, channel, defaultId);
        this.channel = channel;
    }

    public void initAds(Context context, String id) {
        mContext = context;
        // Only the exact label "baidu" gives a Baidu ad; every other label, such as "batmobi",
        // gives a BatMobi ad.
        mNativeAd = "baidu".equals(channel) ? new BaiduNativeAd(context, placementId(id))
                : new BatNativeAd(context, placementId(id));
        mNativeAd.setAdListener(new InventoryNativeAd.AdListener() {
            @Override
            public void onAdLoaded(InventoryNativeAd ad) {
                onLoaded();
            }

            @Override
            public void onAdError(int errorCode) {
                onFailed(String.valueOf(errorCode));
            }

            @Override
            public void onAdClicked(InventoryNativeAd ad) {
                onClicked();
            }
        });
        mNativeAd.loadAd();
    }

    public InventoryNativeAd getNativeAd() {
        return mNativeAd;
    }
}
