package com.midemex.videomaster.ads;

import android.content.Context;

import com.batmobi.ads.BatNativeAd;
import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;

import adstub.InventoryNativeAd;

public class BatMobiNativeAdFacePro extends InventorySlotAd {

    private static BatMobiNativeAdFacePro instance;

    private BatMobiNativeAdFacePro() {
        super("Material_list_moti", "ADS_FACE_PRO", "batmobi", "");
    }

    public static BatMobiNativeAdFacePro getInstance() {
        if (instance == null) {
            instance = new BatMobiNativeAdFacePro();
        }
        return instance;
    }

    @Override
    InventoryNativeAd createAd(Context context, String placementId) {
        return new BatNativeAd(context, placementId);
    }

    @Override
    void nextChannel() {
        FaceMaterialProAdHandle.getInstance().initAd();
    }
}
