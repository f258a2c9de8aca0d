/*
 * Loads a batch of Facebook native ads for the studio screen through a NativeAdsManager and hands
 * them out one at a time. One shared instance, made by the first getInstace call, keeps the
 * placement id, the loaded list and the count still to hand out. initNativeAd must run first. On
 * success its listener fills nativeAds and sets ad_number and isLoaded. On failure it clears
 * isLoaded and calls MyStudioAdHandle.initAd. getNextNativeAd then walks the list from front to
 * back and attaches a click listener that records an analytics event and starts AdsService.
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

public class FaceBookAdMyStudioDef {

    private static final String TAG = "My_Studio_DEF";
    /**
     * Holds the one instance that getInstace returns; it stays null until the first call.
     */
    private static FaceBookAdMyStudioDef mFaceBookNativeAd = null;
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_MY_STUDIO";

    private final int AD_NUMBER = 5;
    /**
     * Counts the ads not yet handed out: it is set to the unique count on each successful load and
     * lowered by each getNextNativeAd call.
     */
    public int ad_number = 0;
    private Boolean isFirstShowAd = true;
    private boolean isLoaded = false;
    private NativeAdsManager listNativeAdsManager;
    public String mPalcementId = "";
    private List<NativeAd> nativeAds;
    public Material material;
    private Context mContext;
    /**
     * Counts load callbacks of either outcome, so debug toasts appear only from the second
     * callback on.
     */
    private int loadAdNumber = 0;
    private NativeAd mNativeAd;

    public FaceBookAdMyStudioDef() {

    }

    public static FaceBookAdMyStudioDef getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookAdMyStudioDef();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(Context context, int type, String placementId) {
        try {
            mContext = context;
            String mPlacementId = "";
            mPlacementId = AdUnitIds.getInstance().getFacebookPlacementId(TAG);

            // The id is fixed on the first call: once mPalcementId is non-empty, later calls reuse
            // it; before that, a non-empty placementId argument wins over the id from AdUnitIds.
            mPalcementId = mPalcementId.equals("") ? getAdId(placementId, mPlacementId) : mPalcementId;

            LogUtils.debug(TAG, "facebook init");

            // Requests up to AD_NUMBER (5) ads in one batch.
            listNativeAdsManager = new NativeAdsManager(context, mPalcementId, AD_NUMBER);
            listNativeAdsManager.setListener(new NativeAdsManager.Listener() {

                @Override
                public void onAdsLoaded() {
                    if (nativeAds == null) {
                        nativeAds = new ArrayList<>();
                    }

                    if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        ToastUtils.showToast("fb工作室广告：成功");
                    }
                    loadAdNumber++;

                    // Each success replaces the previous batch instead of adding to it.
                    nativeAds.clear();
                    ad_number = listNativeAdsManager.getUniqueNativeAdCount();
                    int mAdNumber = ad_number;
                    LogUtils.debug(TAG, "facebook success ad_number为" + ad_number);
                    isLoaded = true;

                    MobclickAgent.onEvent(mContext, "ADS_MYVIDEO_INIT_FACEBOOK_SUCCESS", AnalyticsUtils.getEventLabel());
                    MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_INIT_SUCCESS", "fb_def");

                    // Pulls as many ads as the manager reports unique; an exception on one ad is
                    // printed and skipped, and the loop still counts it down.
                    while (mAdNumber > 0) {
                        try {
                            NativeAd nativeAd = listNativeAdsManager.nextNativeAd();
                            nativeAds.add(nativeAd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mAdNumber--;
                    }

                }

                @Override
                public void onAdError(AdError adError) {
                    // Ad error callback
                    if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        ToastUtils.showToast("fb工作室广告：失败");
                    }
                    loadAdNumber++;
                    material = null;
                    LogUtils.debug(TAG, "facebook Native ads manager failed to load" + adError.getErrorMessage());

                    isLoaded = false;

                    MobclickAgent.onEvent(mContext, "ADS_MYVIDEO_INIT_FACEBOOK_FAILED", adError.getErrorMessage() + "=" + AnalyticsUtils.getEventLabel());
                    MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_INIT_FAILED", "fb_def");
                    // After a failed load, control passes to MyStudioAdHandle.initAd.
                    MyStudioAdHandle.getInstance().initAd();
                }
            });
            listNativeAdsManager.loadAds();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public NativeAd getNextNativeAd() {
        NativeAd nad = null;
        // Needs both a remaining count above zero and a non-empty list; otherwise it returns null
        // and the count is left as it is.
        if (ad_number > 0 && nativeAds.size() > 0) {
            // Index is list size minus remaining count, so ads go out in list order: with 5 ads
            // and ad_number 5 this takes index 0, then index 1 at ad_number 4, and index 4 last at
            // ad_number 1.
            nad = nativeAds.get(nativeAds.size() - ad_number);
            ad_number--;
        } else {
            return null;
        }
        if (nad == null) {
            return null;
        }

        // Each handed-out ad gets its own listener; only the click callback does more than log.
        AdListener mAdListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.debug(TAG, "facebook Ad failed to load");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtils.debug(TAG, "facebook Ad onAdLoaded");

            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtils.debug(TAG, "facebook Ad Clicked");

                MobclickAgent.onEvent(mContext, "ADS_MY_STUDIO_CLICK", "fb_def");
                // A click starts AdsService with isIncentiveAd set to false, after the click event
                // is recorded.
                Intent it = new Intent(mContext, AdsService.class);
                it.putExtra("isIncentiveAd", false);
                mContext.startService(it);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nad.setAdListener(mAdListener);
        return nad;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Returns placementId unless it is null or empty, in which case it returns defaultId.
     */
    private String getAdId(String placementId, String defaultId) {
        return (placementId == null || placementId.equals("")) ? defaultId : placementId;
    }

}
