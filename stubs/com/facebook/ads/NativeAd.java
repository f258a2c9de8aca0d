/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import adstub.AdInventory;

public class NativeAd implements Ad {

    /** An image of the ad. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String placementId;
    private AdListener listener;
    private AdInventory.Entry entry;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    NativeAd(String placementId, AdInventory.Entry entry) {
        this.placementId = placementId;
        this.entry = entry;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.loadOne(placementId, found -> {
            entry = found;
            if (listener == null)
                return;
            if (found == null) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            listener.onAdLoaded(this);
            // The media is reported as downloaded straight after the load, with nothing fetched;
            // the SDK calls this only once the ad's media is cached.
            if (listener instanceof NativeAdListener)
                ((NativeAdListener) listener).onMediaDownloaded(this);
        });
    }

    public String getAdCallToAction() {
        return entry == null ? null : entry.callToAction;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null && !getAdCallToAction().isEmpty();
    }

    public Image getAdCoverImage() {
        return entry == null || entry.cover == null ? null : new Image(entry.cover);
    }

    public Image getAdIcon() {
        return entry == null || entry.icon == null ? null : new Image(entry.icon);
    }

    public String getAdvertiserName() {
        return entry == null ? null : entry.title;
    }

    public String getAdBodyText() {
        return entry == null ? null : entry.body;
    }

    /** The stand-in's inventory has no social line: the body stands in for it. */
    public String getAdSocialContext() {
        return getAdBodyText();
    }

    /** A click on any of the views reports onAdClicked. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickViews) {
        unregisterView();
        clickableViews = clickViews;
        for (View clickable : clickViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null)
                    listener.onAdClicked(this);
            });
        }
        // The impression is reported as soon as the ad is registered; the SDK logs it only once
        // the ad's view is actually shown on screen.
        if (listener != null)
            listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickable : clickableViews)
                clickable.setOnClickListener(null);
            clickableViews = null;
        }
    }
}
