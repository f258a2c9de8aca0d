/*
 * Loads the Baidu native ad of the face pro slot, defaulting to the Baidu placement id looked up
 * under "Material_list_moti". A failed load sends control back to the face material pro handle for
 * its next channel.
 */
package com.midemex.videomaster.ads;

import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

public class BaiDuAdFacePro extends InventorySlotAd {

    private static BaiDuAdFacePro instance;

    private BaiDuAdFacePro() {
        super("Material_list_moti", "ADS_FACE_PRO", "baidu", AdUnitIds.getInstance().getBaiduPlacementId("Material_list_moti"));
    }

    public static BaiDuAdFacePro getInstance() {
        if (instance == null) {
            instance = new BaiDuAdFacePro();
        }
        return instance;
    }

    @Override
    void nextChannel() {
        FaceMaterialProAdHandle.getInstance().initAd();
    }
}
