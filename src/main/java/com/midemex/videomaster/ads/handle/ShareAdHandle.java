/*
 * Ad slot for the share screen. The channel names come from AdConfig.SHARE_ADS, and loadAd sends
 * each name and id to a Facebook or AdMob loader, either the main one or its default variant.
 * getInstance creates the one instance lazily.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobForShareInstallAd;
import com.midemex.videomaster.ads.AdMobForShareInstallAdDef;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdShare;
import com.midemex.videomaster.ads.FaceBookAdShareDef;
import com.midemex.videomaster.ads.AdConfig;

public class ShareAdHandle extends ChannelAdHandle {

    private static ShareAdHandle instance;

    private ShareAdHandle() {
    }

    public static ShareAdHandle getInstance() {
        if (instance == null) {
            instance = new ShareAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.SHARE_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        // Names match exactly, and an unmatched name does nothing. Facebook loaders take the
        // placement id version from AdTrafficControl in addition to the context and the id.
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdShare.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("FACEBOOK_DEF".equals(adName)) {
            FaceBookAdShareDef.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(adName)) {
            AdMobForShareInstallAd.getInstance().initAds(mContext, id);
        } else if ("ADMOB_DEF".equals(adName)) {
            AdMobForShareInstallAdDef.getInstance().initAds(mContext, id);
        }
    }
}
