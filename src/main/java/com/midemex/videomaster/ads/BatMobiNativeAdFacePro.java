/*
 * BatMobi loader of the face pro slot, made on first use. The "batmobi" label selects a BatMobi ad
 * in InventorySlotAd, and after a failed load the face material pro handle moves to its next
 * channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;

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
    void nextChannel() {
        FaceMaterialProAdHandle.getInstance().initAd();
    }
}
