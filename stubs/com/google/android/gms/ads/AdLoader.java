/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import adstub.AdInventory;

/** Loads one native ad: an app install ad, or a content ad where the inventory's format says so. */
public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        AdInventory.loadOne(builder.adUnitId, entry -> {
            boolean content = entry != null && "content".equals(entry.format);
            if (entry != null && content && builder.contentListener != null) {
                // The ad passed on carries none of the entry's fields; the SDK's native ads expose
                // headline, body, images and call to action.
                builder.contentListener.onContentAdLoaded(new NativeContentAd());
            } else if (entry != null && !content && builder.installListener != null) {
                builder.installListener.onAppInstallAdLoaded(new NativeAppInstallAd());
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
