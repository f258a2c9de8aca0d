/*
 * Ad slot for the material store screen. The channel names come from AdConfig.MATERIAL_STORE_ADS,
 * and loadAd maps each name to a Facebook or AdMob loader, either the main one or its default
 * variant. getInstance creates the one instance on first use.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobMaterialStoreAd;
import com.midemex.videomaster.ads.AdMobMaterialStoreAdDef;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdMaterialStore;
import com.midemex.videomaster.ads.FaceBookAdMaterialStoreDef;
import com.midemex.videomaster.ads.AdConfig;

public class MaterialStoreAdHandle extends ChannelAdHandle {

    private static MaterialStoreAdHandle instance;

    private MaterialStoreAdHandle() {
    }

    public static MaterialStoreAdHandle getInstance() {
        if (instance == null) {
            instance = new MaterialStoreAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.MATERIAL_STORE_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        // Names are compared exactly, and an unknown name starts nothing. Both Facebook loaders
        // get the placement id version read from AdTrafficControl at call time, and the AdMob
        // loaders get only the context and the id.
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdMaterialStore.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("FACEBOOK_DEF".equals(adName)) {
            FaceBookAdMaterialStoreDef.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(adName)) {
            AdMobMaterialStoreAd.getInstance().initAds(mContext, id);
        } else if ("ADMOB_DEF".equals(adName)) {
            AdMobMaterialStoreAdDef.getInstance().initAds(mContext, id);
        }
    }
}
