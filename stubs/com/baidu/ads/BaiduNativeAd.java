/* Stand-in for the Baidu ad SDK's native ad, serving the adstub.AdInventory ads; not its code. */
package com.baidu.ads;

import android.content.Context;

import adstub.InventoryNativeAd;

public class BaiduNativeAd extends InventoryNativeAd {

    public BaiduNativeAd(Context context, String placementId) {
        super(placementId);
    }
}
