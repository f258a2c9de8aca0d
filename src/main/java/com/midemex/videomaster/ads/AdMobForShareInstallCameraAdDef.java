/*
 * Loads one native AdMob ad, in app-install or content format, into a lazily created shared
 * instance, using its own normal and lite default unit IDs. Each outcome is logged once to Umeng
 * under an admob-def label. initAds fixes the placement ID on first use and starts the request,
 * and the callbacks later store the ad and set isLoaded. A failure hands control to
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

public class AdMobForShareInstallCameraAdDef {
    private static final String TAG = "ShareAdCamera";
    private Context mContext;
    public String mPalcementId = "";
    private static AdMobForShareInstallCameraAdDef sAdMobForShare;

    /**
     * The instance is created on first use and is shared by every caller afterwards.
     */
    public static AdMobForShareInstallCameraAdDef getInstance() {
        if (null == sAdMobForShare) {
            sAdMobForShare = new AdMobForShareInstallCameraAdDef();
        }
        return sAdMobForShare;
    }

    private String PLACEMENT_ID_NORMAL = "ADMOB_SHARE_CAMERA_DEF_NORMAL_AD_UNIT_ID";
    private String PLACEMENT_ID_LITE = "ADMOB_SHARE_CAMERA_DEF_LITE_AD_UNIT_ID";


    public void initAds(final Context context, final String palcementId) {
        // Set before the early return, so the listeners, which read this field when they fire, see
        // the most recent context.
        this.mContext = context;
        // Only a held app-install ad stops a new request. A held content ad does not.
        if (null != this.mNativeAppInstallAd) {
            return;
        }
        // Remains "" if neither version check is true. Then, with no ID passed in, mPalcementId
        // stays empty and is chosen again on the next call.
        String defaultId = "";
        if (VideoEditorApplication.isNormalVersion()) {
            defaultId = PLACEMENT_ID_NORMAL;
        } else if (VideoEditorApplication.isLiteVersion()) {
            defaultId = PLACEMENT_ID_LITE;
        }

        // After the first non-empty choice, later arguments are ignored. For example, initAds(ctx,
        // "a") followed by initAds(ctx, "b") keeps "a".
        mPalcementId = mPalcementId.equals("")?getAdId(palcementId, defaultId):mPalcementId;
        LogUtils.debug(TAG, "AdMob palcementId=" + mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd mNativeAppInstallAd) {
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_SUCCESS", "admob-def-install");

                // This flag is true for either format, so callers must check which getter returns
                // non-null.
                setIsLoaded(true);
                AdMobForShareInstallCameraAdDef.this.mNativeAppInstallAd = mNativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd mNativeContentAd) {
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_SUCCESS", "admob-def-content");
                setIsLoaded(true);
                AdMobForShareInstallCameraAdDef.this.mNativeContentAd = mNativeContentAd;
            }
        });


        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_FAIL", "admob-def");
                // Clears the flag but keeps any ad already stored, then defers to
                // ExportCameraAdHandle.
                setIsLoaded(false);
                ExportCameraAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_ONCLICK_SUCCESS", "admob-def");

                // Every open starts AdsService with isIncentiveAd false.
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
        // Falls back to defaultId for null or "": getAdId(null, "d") gives "d", while getAdId("p",
        // "d") gives "p".
        String palcement_id_version = defaultId;//默认id
        if (null != placementId && !placementId.equals("")) {
            palcement_id_version = placementId;
        }
        return palcement_id_version;
    }

}
