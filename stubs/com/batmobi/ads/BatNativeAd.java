/* Stand-in for the BatMobi ad SDK's native ad, serving the adstub.AdInventory ads; not its code. */
package com.batmobi.ads;

import android.content.Context;

import adstub.InventoryNativeAd;

public class BatNativeAd extends InventoryNativeAd {

    public BatNativeAd(Context context, String placementId) {
        super(placementId);
    }
}
