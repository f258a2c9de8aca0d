/*
 * Loads the home interstitial for one channel on whatever thread runs it, then advances the
 * handle's shared index so the next initAd picks the following channel.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.AdmobInterstitialAdForHome;
import com.midemex.videomaster.ads.BaiduInterstitialAdForHome;
import com.midemex.videomaster.ads.BatMobiInterstitialForHome;
import com.midemex.videomaster.ads.FaceBookInterstitialAdForHome;

class HomeInterstitialAdRunnable implements Runnable {
    final HomeInterstitialAdHandle handle;
    final String adName;

    HomeInterstitialAdRunnable(HomeInterstitialAdHandle handle, String adName) {
        this.handle = handle;
        this.adName = adName;
    }

    @Override
    public void run() {
        // The id is read at run time from the handle's current index, which matches adName when
        // nothing changed the index after posting; an unknown name starts no load.
        if(adName.equals("ADMOB")){
            AdmobInterstitialAdForHome.getInstance().initInterstitialAd(handle.mContext,handle.getAdChannelId());
        }else if(adName.equals("BATMOBI")){
            BatMobiInterstitialForHome.getInstance().initAds(handle.mContext,handle.getAdChannelId());
        }else if(adName.equals("FACEBOOK")){
            FaceBookInterstitialAdForHome.getInstance().initInterstitialAd(handle.mContext, AdTrafficControl.getInstace().getPlacementIdVersion(),handle.getAdChannelId());
        }else if(adName.equals("BAIDU")){
            BaiduInterstitialAdForHome.getInstance().initAds(handle.mContext,handle.getAdChannelId());
        }
        // Advances after the load call, whereas the other handles advance before starting a load.
        handle.setAdListIndex(handle.getAdListIndex() + 1);
    }
}
