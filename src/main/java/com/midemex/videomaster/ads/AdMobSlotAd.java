/*
 * Loads AdMob native ads for one slot, taking whichever app-install or content ad arrives, and
 * reports load, failure and open through SlotAd's shared handling. Both ad fields are public for
 * the screens that show the ad. Each load result overwrites only its own field, so the other field
 * may still hold an older ad.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An AdMob native ad (app install or content) of one slot; a newer ad replaces the stored one.
 */
abstract class AdMobSlotAd extends SlotAd {

    public NativeAppInstallAd mNativeAppInstallAd;
    public NativeContentAd mNativeContentAd;

    AdMobSlotAd(String tag, String event, String channel, String defaultId) {
        super(tag, event, channel, defaultId);
    }

    public void initAds(Context context, String id) {
        mContext = context;
        // placementId fixes the unit id on its first call, so once an id is set, a later id passed
        // here is ignored.
        new AdLoader.Builder(context, placementId(id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        mNativeAppInstallAd = appInstallAd;
                        onLoaded();
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        mNativeContentAd = contentAd;
                        onLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // A failure moves the slot's handle on to its next channel through
                        // SlotAd.onFailed.
                        onFailed(String.valueOf(errorCode));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // An opened ad counts as a click: the click analytics event fires and
                        // AdsService starts.
                        onClicked();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
