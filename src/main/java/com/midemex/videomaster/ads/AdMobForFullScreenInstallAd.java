/*
 * Loads the AdMob native ad of the export-page full-screen slot, with that slot's AdMob unit as
 * default, through one lazily made shared instance. After a failed load it hands control back to
 * the full-screen handle, which starts the slot's next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FullScreenAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class AdMobForFullScreenInstallAd extends AdMobSlotAd {

    private static AdMobForFullScreenInstallAd instance;

    private AdMobForFullScreenInstallAd() {
        super("Exporting_Ad", "ADS_EXPORT_PAGE", "admob", AdUnitIds.getInstance().getAdMobUnitId("Exporting_Ad"));
    }

    public static AdMobForFullScreenInstallAd getInstance() {
        if (instance == null) {
            instance = new AdMobForFullScreenInstallAd();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FullScreenAdHandle.getInstance().initAd();
    }
}
