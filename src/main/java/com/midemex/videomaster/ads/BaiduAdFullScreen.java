/*
 * Baidu loader of the export-page full-screen slot, shared as one lazily made instance. The
 * "baidu" label makes InventorySlotAd build a Baidu ad, and a failed load returns to the
 * full-screen handle.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FullScreenAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class BaiduAdFullScreen extends InventorySlotAd {

    private static BaiduAdFullScreen instance;

    private BaiduAdFullScreen() {
        super("Exporting_Ad", "ADS_EXPORT_PAGE", "baidu", AdUnitIds.getInstance().getBaiduPlacementId("Exporting_Ad"));
    }

    public static BaiduAdFullScreen getInstance() {
        if (instance == null) {
            instance = new BaiduAdFullScreen();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FullScreenAdHandle.getInstance().initAd();
    }
}
