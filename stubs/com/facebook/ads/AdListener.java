/* Stand-in for the Facebook Audience Network SDK, serving the adstub.AdInventory ads; not its code. */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
