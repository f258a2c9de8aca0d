/*
 * Facebook loader of the home interstitial slot, shared as one lazily made instance.
 * initInterstitialAd only forwards to the native-ad load and passes the type argument on
 * unchanged. A failed load returns to the home interstitial handle, which starts its next channel.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.midemex.videomaster.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class FaceBookInterstitialAdForHome extends FacebookSlotAd {

    private static FaceBookInterstitialAdForHome instance;

    private FaceBookInterstitialAdForHome() {
        super("home_interstitial", "ADS_HOME_INTERSTITIAL", "fb", AdUnitIds.getInstance().getFacebookPlacementId("home_interstitial"));
    }

    public static FaceBookInterstitialAdForHome getInstance() {
        if (instance == null) {
            instance = new FaceBookInterstitialAdForHome();
        }
        return instance;
    }

    public void initInterstitialAd(Context context, int type, String id) {
        initNativeAd(context, type, id);
    }

    @Override
    void nextChannel() {
        HomeInterstitialAdHandle.getInstance().initAd();
    }
}
