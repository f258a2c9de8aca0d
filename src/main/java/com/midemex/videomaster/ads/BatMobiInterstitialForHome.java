/*
 * BatMobi loader of the home interstitial slot, made on first use. Its "batmobi" label selects a
 * BatMobi ad in InventorySlotAd, and a failed load returns to the home interstitial handle for its
 * next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;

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
    void nextChannel() {
        HomeInterstitialAdHandle.getInstance().initAd();
    }
}
