/*
 * Ad slot for the sticker screen, with one loader. For the name "FACEBOOK", loadAd starts the
 * Facebook native loader with the placement id version from AdTrafficControl; every other name
 * from AdConfig.STICKER_ADS is ignored.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdSticker;
import com.midemex.videomaster.ads.AdConfig;

public class StickerAdHandle extends ChannelAdHandle {

    private static StickerAdHandle instance;

    private StickerAdHandle() {
    }

    public static StickerAdHandle getInstance() {
        if (instance == null) {
            instance = new StickerAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.STICKER_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdSticker.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        }
    }
}
