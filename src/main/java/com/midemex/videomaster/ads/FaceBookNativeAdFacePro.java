/*
 * Facebook loader of the face pro slot, reached through getInstace and made on the first call.
 * Only results of its current NativeAd count, and a failed load returns to the face material pro
 * handle for the next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class FaceBookNativeAdFacePro extends FacebookSlotAd {

    private static FaceBookNativeAdFacePro instance;

    private FaceBookNativeAdFacePro() {
        super("Material_list_moti", "ADS_FACE_PRO", "fb", AdUnitIds.getInstance().getFacebookPlacementId("Material_list_moti"));
    }

    public static FaceBookNativeAdFacePro getInstace() {
        if (instance == null) {
            instance = new FaceBookNativeAdFacePro();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FaceMaterialProAdHandle.getInstance().initAd();
    }
}
