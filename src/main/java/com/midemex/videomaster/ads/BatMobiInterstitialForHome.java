package com.midemex.videomaster.ads;

import android.content.Context;

import com.batmobi.ads.BatNativeAd;
import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;

import adstub.InventoryNativeAd;

public class BatMobiInterstitialForHome extends InventorySlotAd {

    private static BatMobiInterstitialForHome instance;

    private BatMobiInterstitialForHome() {
        super("home_interstitial", "ADS_HOME_INTERSTITIAL", "batmobi", "");
    }

    public static BatMobiInterstitialForHome getInstance() {
        if (instance == null) {
            instance = new BatMobiInterstitialForHome();
        }
        return instance;
    }

    @Override
    InventoryNativeAd createAd(Context context, String placementId) {
        return new BatNativeAd(context, placementId);
    }

    @Override
    void nextChannel() {
        HomeInterstitialAdHandle.getInstance().initAd();
    }
}
