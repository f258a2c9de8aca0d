package com.midemex.videomaster.ads;

import android.content.Context;

import com.batmobi.ads.BatNativeAd;
import com.midemex.videomaster.ads.handle.FullScreenAdHandle;

import adstub.InventoryNativeAd;

public class BatMobiAdFullScreen extends InventorySlotAd {

    private static BatMobiAdFullScreen instance;

    private BatMobiAdFullScreen() {
        super("Exporting_Ad", "ADS_EXPORTING", "batmobi", "");
    }

    public static BatMobiAdFullScreen getInstance() {
        if (instance == null) {
            instance = new BatMobiAdFullScreen();
        }
        return instance;
    }

    @Override
    InventoryNativeAd createAd(Context context, String placementId) {
        return new BatNativeAd(context, placementId);
    }

    @Override
    void nextChannel() {
        FullScreenAdHandle.getInstance().initAd();
    }
}
