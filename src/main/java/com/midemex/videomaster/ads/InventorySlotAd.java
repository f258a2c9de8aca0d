package com.midemex.videomaster.ads;

import android.content.Context;

import adstub.InventoryNativeAd;

/**
 * A Baidu or BatMobi native ad of one slot.
 */
abstract class InventorySlotAd extends SlotAd {

    private InventoryNativeAd mNativeAd;

    InventorySlotAd(String tag, String event, String channel, String defaultId) {
        super(tag, event, channel, defaultId);
    }

    abstract InventoryNativeAd createAd(Context context, String placementId);

    public void initAds(Context context, String id) {
        mContext = context;
        mNativeAd = createAd(context, placementId(id));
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
