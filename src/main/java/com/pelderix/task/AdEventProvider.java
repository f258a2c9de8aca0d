/*
 * Declares factories that build SDK ad event objects for five formats: banner, native,
 * interstitial, video and interactive. Each takes a host, a placement string and a listener of the
 * matching type; banner needs a parent ViewGroup, video an Activity, and the rest a Context.
 */
package com.pelderix.task;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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

public interface AdEventProvider {

    IBannerEvent createBannerEvent(ViewGroup parent, String placement, BannerAdListener listener);

    INativeEvent createNativeEvent(Context context, String placement, NativeAdListener listener);

    IInterstitialEvent createInterstitialEvent(Context context, String placement, InterstitialAdListener listener);

    /**
     * Only the video factory requires an Activity rather than a plain Context.
     */
    IVideoEvent createVideoEvent(Activity activity, String placement, VideoAdListener listener);

    IInteractiveEvent createInteractiveEvent(Context context, String placement, InteractiveAdListener listener);
}
