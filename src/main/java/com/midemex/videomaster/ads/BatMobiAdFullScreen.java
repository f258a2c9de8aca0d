/*
 * BatMobi loader of the export-page full-screen slot. Any label other than "baidu" makes
 * InventorySlotAd build a BatMobi ad, and a failed load returns control to the full-screen handle
 * for its next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FullScreenAdHandle;

public class BatMobiAdFullScreen extends InventorySlotAd {

    private static BatMobiAdFullScreen instance;

    private BatMobiAdFullScreen() {
        super("Exporting_Ad", "ADS_EXPORT_PAGE", "batmobi", "");
    }

    public static BatMobiAdFullScreen getInstance() {
        if (instance == null) {
            instance = new BatMobiAdFullScreen();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FullScreenAdHandle.getInstance().initAd();
    }
}
