/*
 * Loads the Baidu native ad of the mosaic export slot through one lazily made shared instance,
 * with that slot's Baidu placement id as default. After a failed load the export mosaic handle
 * starts its next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.ExportMosaicAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class BaiDuAdExportMosaic extends InventorySlotAd {

    private static BaiDuAdExportMosaic instance;

    private BaiDuAdExportMosaic() {
        super("Mosaic_moti", "ADS_MOSAIC", "baidu", AdUnitIds.getInstance().getBaiduPlacementId("Mosaic_moti"));
    }

    public static BaiDuAdExportMosaic getInstance() {
        if (instance == null) {
            instance = new BaiDuAdExportMosaic();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        ExportMosaicAdHandle.getInstance().initAd();
    }
}
