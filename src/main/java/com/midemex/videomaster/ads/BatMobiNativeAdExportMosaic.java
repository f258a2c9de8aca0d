/*
 * BatMobi loader of the mosaic export slot, shared as one lazily made instance. The "batmobi"
 * label selects a BatMobi ad in InventorySlotAd, and a failed load hands control to the export
 * mosaic handle for its next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.ExportMosaicAdHandle;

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
    void nextChannel() {
        ExportMosaicAdHandle.getInstance().initAd();
    }
}
