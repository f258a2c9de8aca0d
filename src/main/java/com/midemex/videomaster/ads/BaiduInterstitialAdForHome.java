/*
 * Baidu loader of the home interstitial slot. Its "baidu" channel label selects the Baidu native
 * ad in InventorySlotAd, and after a failed load the home interstitial handle tries its next
 * channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class BaiduInterstitialAdForHome extends InventorySlotAd {

    private static BaiduInterstitialAdForHome instance;

    private BaiduInterstitialAdForHome() {
        super("home_interstitial", "ADS_HOME_INTERSTITIAL", "baidu", AdUnitIds.getInstance().getBaiduPlacementId("home_interstitial"));
    }

    public static BaiduInterstitialAdForHome getInstance() {
        if (instance == null) {
            instance = new BaiduInterstitialAdForHome();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        HomeInterstitialAdHandle.getInstance().initAd();
    }
}
