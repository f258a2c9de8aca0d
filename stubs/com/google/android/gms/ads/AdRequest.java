/* Stand-in for the Google Mobile Ads SDK (its old native ads API), serving the adstub.AdInventory ads; not its code. */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * This builder only builds; the SDK's builder also takes keywords, test devices and targeting.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
