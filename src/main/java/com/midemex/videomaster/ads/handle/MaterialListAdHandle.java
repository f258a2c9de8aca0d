/*
 * Ad slot for the material list screen. The channel names come from AdConfig.MATERIAL_LIST_ADS,
 * and loadAd sends each name and id to one of five loaders: Facebook, its default variant, AdMob,
 * its default variant, or the exit-home native loader. The instance is created lazily by
 * getInstance.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobMaterialListAd;
import com.midemex.videomaster.ads.AdMobMaterialListAdDef;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdExitHome;
import com.midemex.videomaster.ads.FaceBookAdMaterialList;
import com.midemex.videomaster.ads.FaceBookAdMaterialListDef;
import com.midemex.videomaster.ads.AdConfig;

public class MaterialListAdHandle extends ChannelAdHandle {

    private static MaterialListAdHandle instance;

    private MaterialListAdHandle() {
    }

    public static MaterialListAdHandle getInstance() {
        if (instance == null) {
            instance = new MaterialListAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.MATERIAL_LIST_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        // Only exact names start a loader, and any other name is ignored. Every Facebook branch
        // except the last one passes the placement id version from AdTrafficControl.
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdMaterialList.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("FACEBOOK_DEF".equals(adName)) {
            FaceBookAdMaterialListDef.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(adName)) {
            AdMobMaterialListAd.getInstance().initAds(mContext, id);
        } else if ("ADMOB_DEF".equals(adName)) {
            AdMobMaterialListAdDef.getInstance().initAds(mContext, id);
        } else if ("FACEBOOK_EXIT".equals(adName)) {
            // FACEBOOK_EXIT reuses the exit-home loader, which takes only the context and the id,
            // with no placement id version.
            FaceBookAdExitHome.getInstance().initNativeAd(mContext, id);
        }
    }
}
