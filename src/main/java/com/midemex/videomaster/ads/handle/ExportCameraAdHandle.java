/*
 * Ad slot for the camera export screen. getChannelNames supplies this slot's channel names from
 * AdConfig.EXPORT_CAMERA_ADS, and loadAd turns one channel name and its id into a call on the
 * matching loader. The single instance is created on the first getInstance call and reused after
 * that.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobForShareInstallCameraAd;
import com.midemex.videomaster.ads.AdMobForShareInstallCameraAdDef;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.FaceBookAdCameraShare;
import com.midemex.videomaster.ads.AdConfig;

public class ExportCameraAdHandle extends ChannelAdHandle {

    private static ExportCameraAdHandle instance;

    private ExportCameraAdHandle() {
    }

    public static ExportCameraAdHandle getInstance() {
        if (instance == null) {
            instance = new ExportCameraAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.EXPORT_CAMERA_ADS;
    }

    @Override
    void loadAd(String adName, String id) {
        // Names are matched exactly and case-sensitively, and a name that no branch knows loads
        // nothing. The Facebook branch also passes the current placement id version from
        // AdTrafficControl, while the AdMob ones take only the context and the id.
        if ("FACEBOOK".equals(adName)) {
            FaceBookAdCameraShare.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(adName)) {
            AdMobForShareInstallCameraAd.getInstance().initAds(mContext, id);
        } else if ("ADMOB_DEF".equals(adName)) {
            AdMobForShareInstallCameraAdDef.getInstance().initAds(mContext, id);
        }
    }
}
