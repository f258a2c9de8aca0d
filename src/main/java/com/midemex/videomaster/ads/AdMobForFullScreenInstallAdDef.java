/*
 * Second AdMob loader of the export-page full-screen slot. It uses its own unit id and the
 * "admob_def" analytics label, so its results are counted apart from the first AdMob loader. A
 * failed load returns to the full-screen handle for the next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FullScreenAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class AdMobForFullScreenInstallAdDef extends AdMobSlotAd {

    private static AdMobForFullScreenInstallAdDef instance;

    private AdMobForFullScreenInstallAdDef() {
        super("Exporting_Ad_DEF", "ADS_EXPORT_PAGE", "admob_def", AdUnitIds.getInstance().getAdMobUnitId("Exporting_Ad_DEF"));
    }

    public static AdMobForFullScreenInstallAdDef getInstance() {
        if (instance == null) {
            instance = new AdMobForFullScreenInstallAdDef();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FullScreenAdHandle.getInstance().initAd();
    }
}
