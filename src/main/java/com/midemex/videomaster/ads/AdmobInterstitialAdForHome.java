/*
 * Loads the AdMob ad of the home interstitial slot through a lazily made shared instance.
 * initInterstitialAd only forwards to the shared native-ad load, so the result is a native install
 * or content ad. A failed load returns to the home interstitial handle, which tries its next
 * channel.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class AdmobInterstitialAdForHome extends AdMobSlotAd {

    private static AdmobInterstitialAdForHome instance;

    private AdmobInterstitialAdForHome() {
        super("home_interstitial", "ADS_HOME_INTERSTITIAL", "admob", AdUnitIds.getInstance().getAdMobUnitId("home_interstitial"));
    }

    public static AdmobInterstitialAdForHome getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitialAdForHome();
        }
        return instance;
    }

    public void initInterstitialAd(Context context, String id) {
        initAds(context, id);
    }

    @Override
    void nextChannel() {
        HomeInterstitialAdHandle.getInstance().initAd();
    }
}
