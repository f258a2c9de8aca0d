/*
 * Loads a batch of up to five Facebook native ads for the studio list and hands them out one at a
 * time. initNativeAd builds a NativeAdsManager for the resolved placement id. Its success callback
 * copies the unique ads into nativeAds and sets ad_number to the count still available. Each
 * getNextNativeAd call takes the next ad in load order, decrements ad_number and attaches a click
 * listener that starts AdsService. On a load error the flag is cleared, material is reset to null
 * and MyStudioAdHandle.initAd is called.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.obsavel.videoeditor.util.AnalyticsUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.MyStudioAdHandle;
import com.midemex.videomaster.service.AdsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach the shared instance through getInstace, though the public constructor still allows
 * other instances.
 */
public class FaceBookAdMyStudio {

    private static final String TAG = "My_Studio";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_PLACEMENT_ID_MY_STUDIO";
    private NativeAd mNativeAd;
    private Context mContext;
    private boolean isLoaded = false;
    private static FaceBookAdMyStudio mFaceBookNativeAd;
    private NativeAdsManager listNativeAdsManager;
    private List<NativeAd> nativeAds;
    /**
     * 一次加载5个广告
     */
    private final int AD_NUMBER = 5;
    /**
     * Holds how many loaded ads have not yet been handed out; it is reset on each successful load
     * and lowered by getNextNativeAd.
     */
    public int ad_number = 0;
    public Material material;
    private Boolean isFirstShowAd = true;
    public String mPalcementId = "";
    /**
     * Counts load callbacks of either kind; it only gates the debug toasts.
     */
    private int loadAdNumber = 0;

    public static FaceBookAdMyStudio getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookAdMyStudio();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookAdMyStudio() {
    }

    /**
     * 初始化facebook广告
     * @param context
     * @param number
     */
    public void initNativeAd(Context context, int number, String placementid) {
        try {
            this.mContext = context;

            String defaultPlacementId = AdUnitIds.getInstance().getFacebookPlacementId("My_Studio");
            /**
             * 设置默认的广告ID
             */
            mPalcementId = mPalcementId.equals("") ? getAdId(placementid, defaultPlacementId) : mPalcementId;
            LogUtils.debug(TAG, "facebook init" + mPalcementId);
            // Each call builds a new manager and listener, so callbacks refer to whichever manager
            // the field holds at that time.
            listNativeAdsManager = new NativeAdsManager(context, mPalcementId, AD_NUMBER);
            listNativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // The list is created lazily and then cleared, so ads from an earlier batch
                    // are dropped when a new one arrives.
                    if (nativeAds == null) {
                        nativeAds = new ArrayList<NativeAd>();
                    }
                    // The counter is checked before it is incremented, so the first callback never
                    // toasts.
                    if(loadAdNumber>0 &&
                            Tools.isDebugMode(VideoEditorApplication.getAppContext())){
                        ToastUtils.showToast("fb工作室广告：成功");
                    }
                    loadAdNumber++;

                    nativeAds.clear();
                    // ad_number is set before the list is filled, and the loop pulls exactly that
                    // many ads from the manager.
                    ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                    int length = ad_number;

                    LogUtils.debug(TAG, "facebook success ad_number为"
                            + ad_number);
                    setIsLoaded(true);
                    // 友盟统计fackbook 成功
                    MobclickAgent.onEvent(mContext, "ADS_MYVIDEO_INIT_FACEBOOK_SUCCESS", AnalyticsUtils.getEventLabel());
                    MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_INIT_SUCCESS", "fb");

                    for (int i = 0; i < length; i++) {
                        try {
                            nativeAds.add(listNativeAdsManager.nextNativeAd());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onAdError(AdError error) {
                    if(loadAdNumber>0 &&
                            Tools.isDebugMode(VideoEditorApplication.getAppContext())){
                        ToastUtils.showToast("fb工作室广告：失败");
                    }
                    loadAdNumber++;

                    // Clearing material together with isLoaded makes a failed batch leave no
                    // ad-related selection behind.
                    material =null;
                    LogUtils.debug(TAG, "facebook Native ads manager failed to load"
                            + error.getErrorMessage());
                    setIsLoaded(false);
                    // 友盟统计fackbook+error
                    MobclickAgent.onEvent(mContext, "ADS_MYVIDEO_INIT_FACEBOOK_FAILED", error.getErrorMessage() + "=" + AnalyticsUtils.getEventLabel());
                    MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_INIT_FAILED", "fb");
                    // After recording the failure, control passes to MyStudioAdHandle.initAd.
                    MyStudioAdHandle.getInstance().initAd();
                }

            });
            listNativeAdsManager.loadAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下一个facebook广告
     */
    public NativeAd getNextNativeAd() {
        NativeAd nativeAd = null;
        if (ad_number > 0) {
            if (nativeAds.size() > 0) {
                // The index is size minus remaining, so ads come out in load order. With five
                // loaded, ad_number 5 gives index 0, 4 gives 1, and 1 gives 4. After that
                // ad_number is 0 and the method returns null until the next load.
                nativeAd = nativeAds.get((nativeAds.size() - ad_number));
                ad_number--;
            }
        }
        if (nativeAd == null) {
            return null;
        }

        // A new listener is set on every returned ad, replacing any listener set on it earlier;
        // only clicks do more than log.
        AdListener mAdListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                LogUtils.debug(TAG, "facebook Ad failed to load");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.debug(TAG, "facebook Ad onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.log("video_show_ad_log","facebook工作室列表广告点击");
                LogUtils.debug(TAG, "facebook Ad Clicked");
                MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_CLICK", "fb");
                Intent i = new Intent(mContext, AdsService.class);
                i.putExtra("isIncentiveAd", false);
                // The service is started with the context from the latest initNativeAd call.
                mContext.startService(i);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(mAdListener);
        return nativeAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * 获取广告位ID
     * @param placementid
     * @return
     */
    private String getAdId(String placementid, String defaultPlacementId) {
        // A null or empty placementid falls back to the default id.
        return placementid == null || placementid.equals("") ? defaultPlacementId : placementid;
    }

}
