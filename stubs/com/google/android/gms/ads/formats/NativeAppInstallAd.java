/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads.formats;

/**
 * In this stub the ad has no fields; the SDK's app install ad exposes its headline, icon, price
 * and call to action.
 */
public class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd);
    }
}
