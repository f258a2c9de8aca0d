/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * In this stub the no-fill code 3 sits on AdListener; the Google Mobile Ads SDK defines it on
     * AdRequest.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
