/*
 * Loads a single Facebook native ad for a second material store slot and tracks its state. It
 * mirrors the primary material store loader, but looks up its default id under
 * "Material_Store_DEF" and tags its Umeng events with "fb_def". Callers use getInstace, then
 * initNativeAd, then poll isLoaded before taking the ad from getNextNativeAd. The listener updates
 * isLoaded, records analytics and, when loading fails, calls MaterialStoreAdHandle.initAd.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageSize;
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
import com.midemex.videomaster.ads.handle.MaterialStoreAdHandle;
import com.midemex.videomaster.service.AdsService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Hashtable;

/**
 * The static getInstace returns one lazily built instance, yet the public constructor still allows
 * separate ones.
 */
public class FaceBookAdMaterialStoreDef {
    private static final String TAG = "Material_Store_DEF";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_PLACEMENT_ID_MATERIAL_STORE_DEF";
    private ImageSize mImageSize;
    private NativeAd mNativeAd;
    private Context mContext;
    private boolean isLoaded = false;
    /**
     * Counts completed load callbacks, success or error; it is used only to decide whether the
     * debug toast appears.
     */
    private int loadAdNumber = 0;
    private static FaceBookAdMaterialStoreDef sFaceBookNativeAdForMaterialStore;
    private Deque<NativeAd> mNativeAds = new ArrayDeque<>();
    private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<>();
    /**
     * After the first non-empty resolution this value sticks, so the placementid passed on later
     * calls is ignored.
     */
    public String mPalcementId = "";

    public static FaceBookAdMaterialStoreDef getInstace() {
        if (sFaceBookNativeAdForMaterialStore == null) {
            sFaceBookNativeAdForMaterialStore = new FaceBookAdMaterialStoreDef();
        }
        return sFaceBookNativeAdForMaterialStore;
    }

    public FaceBookAdMaterialStoreDef() {
    }

    /**
     * 依据placementid初始话facebook广告
     *
     * @param context
     * @param number
     * @param placementid
     */
    public void initNativeAd(Context context, int number, String placementid) {
        try {
            this.mContext = context;

            // The default placement id comes from AdUnitIds under the key "Material_Store_DEF".
            String defaultPlacementId = AdUnitIds.getInstance().getFacebookPlacementId("Material_Store_DEF");
            /**
             * 设置默认的广告ID
             */
            mPalcementId = mPalcementId.equals("") ? getAdId(placementid, defaultPlacementId) : mPalcementId;
            LogUtils.debug(TAG, "mPlacementId:" + mPalcementId);
            // Each call replaces mNativeAd with a new object and loads it.
            mNativeAd = new NativeAd(context, mPalcementId);
            mNativeAd.setAdListener(mAdListener);
            mNativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Hashtable<String, Bitmap> getAdsBitmap() {
        return mAdsBitmap;
    }


    /**
     * One listener instance is attached to each NativeAd that initNativeAd creates.
     */
    private AdListener mAdListener = new AdListener() {

        @Override
        public void onError(Ad ad, AdError error) {
            // Ad error callback
            if(loadAdNumber>0 &&
                    Tools.isDebugMode(VideoEditorApplication.getAppContext())){
                ToastUtils.showToast("fb素材商店广告：失败");
            }
            loadAdNumber++;
            // Unlike onAdLoaded, no identity check is made here, so an error from any ad using
            // this listener sets isLoaded to false.
            setIsLoaded(false);
            LogUtils.debug(TAG, "face book ad error" + error.getErrorMessage());
            // 友盟统计fackbook+error
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_STORE_INIT_FACEBOOK_FAILED", error.getErrorMessage() + "=" + AnalyticsUtils.getEventLabel());
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_INIT_FAIL", "fb_def");
            // Failure handling ends by calling MaterialStoreAdHandle.initAd, after the flag and
            // events are updated.
            MaterialStoreAdHandle.getInstance().initAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (mNativeAd != null) {
                // Only the NativeAd most recently created by initNativeAd can mark this slot
                // loaded; callbacks for replaced objects are dropped.
                if (mNativeAd == ad) {
                    if(loadAdNumber >0 && Tools.isDebugMode(VideoEditorApplication.getAppContext())){
                        ToastUtils.showToast("fb素材商店广告：成功");
                    }
                    loadAdNumber++;
                    LogUtils.debug(TAG, "Facebook init sucess");
                    setIsLoaded(true);
                    MobclickAgent.onEvent(mContext, "ADS_MATERIAL_STORE_INIT_FACEBOOK_SUCCESS", AnalyticsUtils.getEventLabel());
                    MobclickAgent.onEvent(mContext, "ADS_MATERIAL_INIT_SUCCESS", "fb_def");
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            LogUtils.debug(TAG, " facebook click");
            MobclickAgent.onEvent(mContext, "CLICK_MATERIAL_STORE_FACEBOOK_AD", AnalyticsUtils.getEventLabel());
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_ONCLICK", "fb_def");
            // The service is started with the context saved by the latest initNativeAd call.
            Intent i = new Intent(mContext, AdsService.class);
            i.putExtra("isIncentiveAd", false);
            mContext.startService(i);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }

    };

    /**
     * 获取native ad
     */
    public NativeAd getNextNativeAd() {
        // The object is returned even while it is still loading, and it is null if initNativeAd
        // has not run.
        return mNativeAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * 获取广告位ID
     *
     * @param placementid
     * @return
     */
    private String getAdId(String placementid, String defaultPlacementId) {
        // A null or empty argument yields the default id; anything else is returned unchanged.
        return placementid == null || placementid.equals("") ? defaultPlacementId : placementid;
    }
}
