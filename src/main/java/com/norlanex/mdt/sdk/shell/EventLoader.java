/*
 * Creates ad event objects for banner, native, interstitial, video and interactive placements by
 * passing each request to one AdEventProvider held in a static field. setUpAdEvent must be called
 * first. Until then every load method returns null without calling anything, and callers must
 * handle that null. Each load method logs the request and passes its arguments to the matching
 * create method unchanged, so whatever the provider returns, including null, goes straight back to
 * the caller.
 */
package com.norlanex.mdt.sdk.shell;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.pelderix.task.AdEventProvider;
import com.pelderix.task.DebugLog;
import com.norlanex.mdt.sdk.ad.bannerad.BannerAdListener;
import com.norlanex.mdt.sdk.ad.bannerad.IBannerEvent;
import com.norlanex.mdt.sdk.ad.interactivead.IInteractiveEvent;
import com.norlanex.mdt.sdk.ad.interactivead.InteractiveAdListener;
import com.norlanex.mdt.sdk.ad.interstitialAd.IInterstitialEvent;
import com.norlanex.mdt.sdk.ad.interstitialAd.InterstitialAdListener;
import com.norlanex.mdt.sdk.ad.nativead.INativeEvent;
import com.norlanex.mdt.sdk.ad.nativead.NativeAdListener;
import com.norlanex.mdt.sdk.ad.videoad.VideoAdListener;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoEvent;

public class EventLoader {

    /**
     * Shared by all callers in the process, and replaced outright by every call to setUpAdEvent.
     * Passing null switches all loaders back to returning null.
     */
    private static AdEventProvider eventProvider;

    public static void setUpAdEvent(AdEventProvider provider) {
        eventProvider = provider;
    }

    public static IBannerEvent loadBannerEvent(ViewGroup parent, String placement, BannerAdListener listener) {

        IBannerEvent bannerEvent = null;
        if (eventProvider != null) {
            DebugLog.log(String.format("load banner event for placement : %s", placement));
            bannerEvent = eventProvider.createBannerEvent(parent, placement, listener);
        }
        return bannerEvent;
    }

    public static INativeEvent loadNativeEvent(Context context, String placement, NativeAdListener listener) {
        INativeEvent nativeEvent = null;
        if (eventProvider != null) {
            DebugLog.log(String.format("load native event for placement : %s", placement));
            nativeEvent = eventProvider.createNativeEvent(context, placement, listener);
        }
        return nativeEvent;
    }

    public static IInterstitialEvent loadInterstitialEvent(Context context, String placement,
                                                           InterstitialAdListener listener) {
        IInterstitialEvent interstitialEvent = null;
        if (eventProvider != null) {
            DebugLog.log(String.format("load interstitial event for placement : %s", placement));
            interstitialEvent = eventProvider.createInterstitialEvent(context, placement, listener);
        }
        return interstitialEvent;
    }

    public static IVideoEvent loadVideoEvent(Activity activity, String placement,
                                             VideoAdListener listener) {
        // Unlike the other loaders, this log line does not include the placement.
        DebugLog.log("loadVideoEvent");
        if (eventProvider != null) {
            return eventProvider.createVideoEvent(activity, placement, listener);
        }
        return null;
    }

    public static IInteractiveEvent loadInteractiveEvent(Context context, String placement, InteractiveAdListener listener) {
        IInteractiveEvent interactiveEvent = null;
        if (eventProvider != null) {
            DebugLog.log(String.format("load Interactive event for placement : %s", placement));
            interactiveEvent = eventProvider.createInteractiveEvent(context, placement, listener);
        }
        return interactiveEvent;
    }
}
