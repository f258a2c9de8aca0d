/*
 * Ad slot for the My Studio screen. The channel names come from AdConfig.MY_STUDIO_ADS, and loadAd
 * starts the Facebook loader, its default variant or the AdMob loader for the matching name.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobMyStudio;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdMyStudio;
import com.midemex.videomaster.ads.FaceBookAdMyStudioDef;
import com.midemex.videomaster.ads.AdConfig;

public class MyStudioAdHandle extends ChannelAdHandle {

    private static MyStudioAdHandle instance;

    private MyStudioAdHandle() {
    }

    public static MyStudioAdHandle getInstance() {
        if (instance == null) {
            instance = new MyStudioAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.MY_STUDIO_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        // This slot has no "ADMOB_DEF" branch, so that name, like any unknown name, loads nothing.
        // The Facebook loaders also receive the placement id version from AdTrafficControl.
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdMyStudio.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("FACEBOOK_DEF".equals(adName)) {
            FaceBookAdMyStudioDef.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(adName)) {
            AdMobMyStudio.getInstance().initAds(mContext, id);
        }
    }
}
