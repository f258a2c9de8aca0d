package com.midemex.videomaster.ads;

import android.content.Context;

import com.batmobi.ads.BatNativeAd;
import com.midemex.videomaster.ads.handle.ExportMosaicAdHandle;

import adstub.InventoryNativeAd;

public class BatMobiNativeAdExportMosaic extends InventorySlotAd {

    private static BatMobiNativeAdExportMosaic instance;

    private BatMobiNativeAdExportMosaic() {
        super("Mosaic_moti", "ADS_MOSAIC", "batmobi", "");
    }

    public static BatMobiNativeAdExportMosaic getInstance() {
        if (instance == null) {
            instance = new BatMobiNativeAdExportMosaic();
        }
        return instance;
    }

    @Override
    InventoryNativeAd createAd(Context context, String placementId) {
        return new BatNativeAd(context, placementId);
    }

    @Override
    void nextChannel() {
        ExportMosaicAdHandle.getInstance().initAd();
    }
}
