/*
 * Loads and keeps one native AdMob ad for the material store, taking either the app-install or the
 * content format from one AdLoader request. initAds returns at once if an install ad is already
 * held; otherwise it settles the ad unit id, registers the format listeners and an AdListener, and
 * starts the load. Successes store the ad and set isLoaded, a failure clears the flag and calls
 * MaterialStoreAdHandle.initAd, and opening an ad starts AdsService. Callers check isLoaded and
 * then use the getters.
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
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.MaterialStoreAdHandle;
import com.midemex.videomaster.service.AdsService;

/**
 * 描述：AdMob素材商店广告
 */
public class AdMobMaterialStoreAd {

    private Context mContext;
    private static final String TAG = "Material_Store";
    private static AdMobMaterialStoreAd sAdMobMaterialStore;
    public String mPalcementId = "";
    private String PLACEMENT_ID_NORMAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private boolean isLoaded = false;
    /**
     * Shared by all three callbacks and never reset, so the first result after the singleton is
     * made shows no debug toast and every later one does.
     */
    private int loadAdNumber = 0;

    public NativeAppInstallAd mNativeAppInstallAd;
    public NativeContentAd mNativeContentAd;

    /**
     * Lazily created; all callers see the same ad fields and flags.
     */
    public static AdMobMaterialStoreAd getInstance() {
        if (sAdMobMaterialStore == null) {
            sAdMobMaterialStore = new AdMobMaterialStoreAd();
        }
        return sAdMobMaterialStore;
    }

    public void initAds(final Context mContext, String palcement_id) {
        // Stored before the guard, so even a call that returns early changes the context later
        // callbacks and AdsService use.
        this.mContext = mContext;
        // Only a held install-format ad stops a new request; after a content-only success each
        // call loads again and may replace the content ad.
        if (mNativeAppInstallAd != null) {
            return;
        }

        String palcement_id_version = AdUnitIds.getInstance().getAdMobUnitId(TAG);

        // Kept once set, so the placement argument of later calls is ignored; as a public field it
        // can also be set before the first call to choose the unit.
        if (mPalcementId.equals("")) {
            mPalcementId = getAdId(palcement_id, palcement_id_version);
        } else {
            mPalcementId = mPalcementId;
        }
        LogUtils.debug(TAG, "==========palcement_id_version=" + this.mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(AdMobMaterialStoreAd.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_install");
                // Either format sets the flag, so isLoaded being true does not show which of the
                // two getters is filled.
                setIsLoaded(true);
                mNativeAppInstallAd = nativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(AdMobMaterialStoreAd.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_content");
                setIsLoaded(true);
                mNativeContentAd = nativeContentAd;
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：失败");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(AdMobMaterialStoreAd.this.mContext, "ADS_MATERIAL_INIT_FAIL", "admob");
                // Ads from earlier successes stay stored even though the flag is now false.
                setIsLoaded(false);
                MaterialStoreAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                // Opening the ad is the event counted as a click here.
                MobclickAgent.onEvent(AdMobMaterialStoreAd.this.mContext, "ADS_MATERIAL_ONCLICK", "admob");
                Intent mIntent = new Intent(AdMobMaterialStoreAd.this.mContext, AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                AdMobMaterialStoreAd.this.mContext.startService(mIntent);
            }
        };
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(adListener).build();
        // Starts the asynchronous load; initAds returns before any callback runs.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public NativeContentAd getNativeContentAd() {
        return mNativeContentAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Falls back to the AdUnitIds id for TAG only when the argument is null or empty, e.g. ("",
     * "u") gives "u" and ("p", "u") gives "p".
     */
    private String getAdId(String palcement_id, String palcement_id_version) {
        String purchase_id = (palcement_id == null || palcement_id.equals("")) ? palcement_id_version : palcement_id;
        return purchase_id;
    }
}
