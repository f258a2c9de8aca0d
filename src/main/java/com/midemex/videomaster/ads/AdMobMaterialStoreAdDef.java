/*
 * Loads and keeps one native AdMob ad for the material store under the unit looked up for the
 * Material_Store_DEF tag, accepting the app-install or content format from one AdLoader request.
 * initAds skips the request when an install ad is already held, otherwise settles the id and
 * starts the load. Results set isLoaded and store the ad; events use the material store names with
 * admob_def labels, and a failure calls the same MaterialStoreAdHandle.initAd as
 * AdMobMaterialStoreAd. Opening an ad starts AdsService.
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
 * 描述：AdMob素材商店广告默认Key
 */
public class AdMobMaterialStoreAdDef {

    private Context mContext;
    private static final String TAG = "Material_Store_DEF";
    private static AdMobMaterialStoreAdDef sAdMobMaterialStore;
    public String mPalcementId = "";
    private String PLACEMENT_ID_NORMAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private boolean isLoaded = false;
    /**
     * Incremented by every success and failure and never reset, so the toast is suppressed only
     * for the very first result of this instance.
     */
    private int loadAdNumber = 0;

    public NativeAppInstallAd mNativeAppInstallAd;
    public NativeContentAd mNativeContentAd;

    /**
     * First call builds the instance; later calls return it unchanged.
     */
    public static AdMobMaterialStoreAdDef getInstance() {
        if (sAdMobMaterialStore == null) {
            sAdMobMaterialStore = new AdMobMaterialStoreAdDef();
        }
        return sAdMobMaterialStore;
    }

    public void initAds(final Context mContext, String palcement_id) {
        // Assigned before the early return, so a skipped call still replaces the context the
        // pending listeners will use.
        this.mContext = mContext;
        // A stored content ad does not count here; only the install-format ad stops further
        // requests.
        if (mNativeAppInstallAd != null) {
            return;
        }
        String palcement_id_version = AdUnitIds.getInstance().getAdMobUnitId(TAG);

        // The first non-empty id sticks: a first call with "a" and a later call with "b" both load
        // from "a".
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
                MobclickAgent.onEvent(AdMobMaterialStoreAdDef.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_def_install");
                // The flag goes true for either format, so callers must null-check both getters to
                // find the ad.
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
                MobclickAgent.onEvent(AdMobMaterialStoreAdDef.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_def_content");
                setIsLoaded(true);
                // A later content result overwrites this field, since only the install ad blocks
                // new loads.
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
                MobclickAgent.onEvent(AdMobMaterialStoreAdDef.this.mContext, "ADS_MATERIAL_INIT_FAIL", "admob_def");
                // Cleared before the handle runs; ads from earlier successes remain in their
                // fields.
                setIsLoaded(false);
                MaterialStoreAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(AdMobMaterialStoreAdDef.this.mContext, "ADS_MATERIAL_ONCLICK", "admob_def");
                Intent mIntent = new Intent(AdMobMaterialStoreAdDef.this.mContext, AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                // AdsService is started with isIncentiveAd false on each open, using the latest
                // stored context.
                AdMobMaterialStoreAdDef.this.mContext.startService(mIntent);
            }
        };
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public NativeContentAd getNativeContentAd() {
        return mNativeContentAd;
    }

    /**
     * Reflects only the most recent result: false before any callback and after a failure.
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Returns the argument unless it is null or empty, in which case the AdUnitIds id for TAG is
     * used.
     */
    private String getAdId(String palcement_id, String palcement_id_version) {
        String purchase_id = (palcement_id == null || palcement_id.equals("")) ? palcement_id_version : palcement_id;
        return purchase_id;
    }
}
