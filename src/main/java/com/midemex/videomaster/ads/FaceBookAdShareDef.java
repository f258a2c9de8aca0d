/*
 * Loads a single Facebook native ad for the export result screen, separate from FaceBookAdShare,
 * and tags its analytics with facebook_def. One shared instance, made by the first getInstace
 * call, keeps the ad, the placement id and the load flag. initNativeAd builds a NativeAd bound to
 * mAdListener and starts the load. Success on the current ad sets isLoaded. Failure clears it,
 * records events and calls ShareAdHandle.initAd. A click records events and starts AdsService.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.obsavel.videoeditor.util.AnalyticsUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.ShareAdHandle;
import com.midemex.videomaster.service.AdsService;

/**
 * Facebook Native 广告 导出结果页广告
 */
public class FaceBookAdShareDef {
    public NativeAd ad;
    private static final String TAG = "Share_DEF";
    /**
     * Holds the one instance that getInstace returns; it stays null until the first call.
     */
    private static FaceBookAdShareDef mFaceBookNativeAd = null;
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_SHARE";
    public String mPalcementId = "";
    private boolean isLoaded = false;
    private NativeAd mNativeAd;
    /**
     * Raised only in onError, so the first failure shows no debug toast.
     */
    private int loadAdNumber = 0;
    private Context mContext;

    public FaceBookAdShareDef() {
    }

    public static FaceBookAdShareDef getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookAdShareDef();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(Context context, int type, String placementId) {
        mContext = context;
        String mPlacementId = AdUnitIds.getInstance().getFacebookPlacementId(TAG);

        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LogUtils.debug(TAG, "FaceBookNativeAdForShare.initNativeAd mPlacementId:" + mPlacementId);

        // The id is fixed on the first call: a non-empty placementId argument wins, otherwise the
        // AdUnitIds value is used, and later calls keep that result.
        mPalcementId = mPalcementId.equals("") ? getAdId(placementId, mPlacementId) : mPalcementId;
        mNativeAd = new NativeAd(context, mPalcementId);
        // mAdListener is a field initializer, so it is already assigned here.
        mNativeAd.setAdListener(mAdListener);
        mNativeAd.loadAd();
    }

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                ToastUtils.showToast("fb退出广告：失败");
            }
            loadAdNumber++;

            MobclickAgent.onEvent(mContext, "SHARE_RESULT_ADS_FACEBOOK_LOAD_FAILED", adError.getErrorMessage() + "=" + AnalyticsUtils.getEventLabel());
            MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL", "facebook_def");
            isLoaded = false;
            LogUtils.debug(TAG, "FaceBookNativeAdForShare.onAdError errorCode:" + adError.getErrorCode() + " errorMsg:" + adError.getErrorMessage());
            // After a failed load, control passes to ShareAdHandle.initAd, the same handle
            // FaceBookAdShare uses.
            ShareAdHandle.getInstance().initAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            if (mNativeAd == null || mNativeAd != ad) {
                return;
            }
            LogUtils.debug("video_show_ad_log", "facebook导出结果页广告加载成功");

            MobclickAgent.onEvent(mContext, "SHARE_RESULT_ADS_FACEBOOK_LOAD_SUCCESSFUL", AnalyticsUtils.getEventLabel());
            MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS", "facebook_def");
            isLoaded = true;
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtils.debug("video_show_ad_log", "facebook导出结果页广告点击");
            MobclickAgent.onEvent(mContext, "ADS_SHARE_RESULT_INIT_FACEBOOK_CLICK");
            MobclickAgent.onEvent(mContext, "ADS_SHARE_ONCLICK_SUCCESS", "facebook_def");
            // A click starts AdsService with isIncentiveAd set to false.
            Intent it = new Intent(mContext, AdsService.class);
            it.putExtra("isIncentiveAd", false);
            mContext.startService(it);
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    public NativeAd getNextNativeAd() {
        // Returns the latest ad whether or not it has loaded, or null before initNativeAd; check
        // isLoaded to tell.
        return mNativeAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    private String getAdId(String placementId, String defaultId) {
        // Returns placementId unless it is null or empty, in which case it returns defaultId.
        return (placementId == null || placementId.equals("")) ? defaultId : placementId;
    }

}
