/*
 * Facebook loader of the mosaic export slot, reached through getInstace and made on the first
 * call. Only results of its current NativeAd count, and a failed load returns to the export mosaic
 * handle for the next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.ExportMosaicAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class FaceBookNativeAdExportMosaic extends FacebookSlotAd {

    private static FaceBookNativeAdExportMosaic instance;

    private FaceBookNativeAdExportMosaic() {
        super("Mosaic_moti", "ADS_MOSAIC", "fb", AdUnitIds.getInstance().getFacebookPlacementId("Mosaic_moti"));
    }

    public static FaceBookNativeAdExportMosaic getInstace() {
        if (instance == null) {
            instance = new FaceBookNativeAdExportMosaic();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        ExportMosaicAdHandle.getInstance().initAd();
    }
}
