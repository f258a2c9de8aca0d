/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads.formats;

/**
 * In this stub the ad has no fields; the SDK's content ad exposes its headline, body, images and
 * advertiser.
 */
public class NativeContentAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }
}
