/*
 * Ad slot for the material pro screen, with one loader. loadAd starts the Facebook native loader
 * with the placement id version from AdTrafficControl when the name is "FACEBOOK", and it ignores
 * every other name that AdConfig.MATERIAL_PRO_ADS may list.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdMaterialPro;
import com.midemex.videomaster.ads.AdConfig;

public class MaterialProAdHandle extends ChannelAdHandle {

    private static MaterialProAdHandle instance;

    private MaterialProAdHandle() {
    }

    public static MaterialProAdHandle getInstance() {
        if (instance == null) {
            instance = new MaterialProAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.MATERIAL_PRO_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdMaterialPro.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        }
    }
}
