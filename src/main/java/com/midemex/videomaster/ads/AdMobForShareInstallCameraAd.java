/*
 * Loads one native AdMob ad, in app-install or content format, into a lazily created shared
 * instance and logs each outcome under two Umeng event names. initAds picks a default unit ID from
 * VideoEditorApplication's normal or lite check, fixes the placement ID on first use and starts
 * the request. The callbacks store the ad and set isLoaded. A failure hands control to
 * ExportCameraAdHandle.initAd, and opening the ad starts AdsService.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.ExportCameraAdHandle;
import com.midemex.videomaster.service.AdsService;

public class AdMobForShareInstallCameraAd {
    private static final String TAG = "ShareAdCamera";
    private Context mContext;
    public String mPalcementId = "";
    private static AdMobForShareInstallCameraAd sAdMobForShare;

    /**
     * The instance is created on the first call, and all callers share its ads, placement ID and
     * flag.
     */
    public static AdMobForShareInstallCameraAd getInstance() {
        if (null == sAdMobForShare) {
            sAdMobForShare = new AdMobForShareInstallCameraAd();
        }
        return sAdMobForShare;
    }

    private String PLACEMENT_ID_NORMAL = "ADMOB_SHARE_CAMERA_NORMAL_AD_UNIT_ID";
    private String PLACEMENT_ID_LITE = "ADMOB_SHARE_CAMERA_LITE_AD_UNIT_ID";


    public void initAds(final Context context, final String palcementId) {
        // Updated even when the call returns early. The listeners read this field at the time they
        // fire.
        this.mContext = context;
        // Returns only when an app-install ad is held. A stored content ad on its own lets a new
        // request start.
        if (null != this.mNativeAppInstallAd) {
            return;
        }
        // Stays empty when neither isNormalVersion nor isLiteVersion is true. If no ID is passed
        // in either, getAdId returns "" and mPalcementId stays empty, so the next call chooses
        // again.
        String defaultId = "";
        if (VideoEditorApplication.isNormalVersion()) {
            defaultId = PLACEMENT_ID_NORMAL;
        } else if (VideoEditorApplication.isLiteVersion()) {
            defaultId = PLACEMENT_ID_LITE;
        }

        // Once a non-empty ID is stored here, later palcementId arguments have no effect.
        mPalcementId = mPalcementId.equals("")?getAdId(palcementId, defaultId):mPalcementId;
        LogUtils.debug(TAG, "AdMob palcementId=" + mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd mNativeAppInstallAd) {
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                // Each success is reported under both ADS_SHOOT_SHARE_INIT_SUCCESS and
                // ADS_SHARE_INIT_SUCCESS, with the format as the label.
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_SUCCESS", "admob-install");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS", "admob-install");

                // This flag is true for either format, so callers must still check which getter is
                // non-null.
                setIsLoaded(true);
                AdMobForShareInstallCameraAd.this.mNativeAppInstallAd = mNativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd mNativeContentAd) {
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_SUCCESS", "admob-content");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS", "admob-content");
                setIsLoaded(true);
                AdMobForShareInstallCameraAd.this.mNativeContentAd = mNativeContentAd;
            }
        });


        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_FAIL", "admob");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL", "admob");
                // Leaves any ad stored earlier in place, then defers to ExportCameraAdHandle.
                setIsLoaded(false);
                ExportCameraAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_ONCLICK_SUCCESS", "admob");

                // Each open starts AdsService with isIncentiveAd false, using the latest context.
                Intent mIntent = new Intent(mContext, AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                mContext.startService(mIntent);
            }
        }).build().loadAd(new AdRequest.Builder().build());


    }

    /**
     * AdMob
     */
    public NativeAppInstallAd mNativeAppInstallAd = null;
    public NativeContentAd mNativeContentAd = null;

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public NativeContentAd getNativeContentAd() {
        return mNativeContentAd;
    }

    private boolean isLoaded = false;

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * 取到传递进来的广告ID
     */
    private String getAdId(String placementId, String defaultId) {
        // getAdId(null, "d") and getAdId("", "d") give "d", and getAdId("p", "d") gives "p". With
        // both arguments empty the result is "".
        String palcement_id_version = defaultId;//默认id
        if (null != placementId && !placementId.equals("")) {
            palcement_id_version = placementId;
        }
        return palcement_id_version;
    }

}
