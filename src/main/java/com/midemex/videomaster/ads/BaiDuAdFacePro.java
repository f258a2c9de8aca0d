package com.midemex.videomaster.ads;

import android.content.Context;

import com.baidu.ads.BaiduNativeAd;
import com.midemex.videomaster.ads.handle.FaceMaterialProAdHandle;
import com.obsavel.videoeditor.ads.AdUnitIds;

import adstub.InventoryNativeAd;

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
    InventoryNativeAd createAd(Context context, String placementId) {
        return new BaiduNativeAd(context, placementId);
    }

    @Override
    void nextChannel() {
        FaceMaterialProAdHandle.getInstance().initAd();
    }
}
