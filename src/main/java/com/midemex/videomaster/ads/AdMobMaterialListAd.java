/*
 * Loads a native AdMob ad, in app-install or content format, into a lazily created shared instance
 * and logs each outcome to Umeng under two event names. initAds fixes the placement ID on first
 * use, with the default taken from AdUnitIds, and starts a request on every call. The callbacks
 * store the ad and set isLoaded, and after the first callback they show debug toasts. A failure
 * hands control to MaterialListAdHandle.initAd, and opening the ad starts AdsService.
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
import com.midemex.videomaster.ads.handle.MaterialListAdHandle;
import com.midemex.videomaster.service.AdsService;

public class AdMobMaterialListAd {
    private static final String TAG = "Material_list";
    private Context mContext;
    public String mPalcementId = "";
    private static AdMobMaterialListAd sAdMobMaterialList;

    /**
     * The instance is created on the first call, and every later caller shares its ads, ID and
     * counters.
     */
    public static AdMobMaterialListAd getInstance() {
        if (null == sAdMobMaterialList) {
            sAdMobMaterialList = new AdMobMaterialListAd();
        }
        return sAdMobMaterialList;
    }

    private String PLACEMENT_ID_NORMAL = "ADMOB_MATERIAL_LIST_AD_UNIT_ID";


    /**
     * 初始化广告
     */
    public void initAds(final Context context, final String adUnitId) {
        // No check for an already held ad follows, so every call starts a fresh request. A later
        // success then replaces the stored ad of the same format, while the other format's field
        // keeps its earlier ad.
        this.mContext = context;

        // TAG doubles as the lookup key here, so renaming it changes the default unit ID.
        String defaultId = AdUnitIds.getInstance().getAdMobUnitId (TAG);
        // The ID is chosen once: while mPalcementId is empty, getAdId takes adUnitId or the
        // default. For example, initAds(ctx, "a") followed by initAds(ctx, "b") keeps "a".
        mPalcementId = mPalcementId.equals("")?getAdId(adUnitId, defaultId):mPalcementId;
        LogUtils.debug(TAG, "==========palcement_id_version=" + mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd mNativeAppInstallAd) {
                // The first callback never toasts, because loadAdNumber is still 0. For example, a
                // success followed by a failure gives a single toast, on the failure, in debug
                // mode.
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：成功");

                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_install");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "am_install");
                // This flag is set for either format, so a caller seeing true must still check
                // which getter is non-null.
                setIsLoaded(true);
                AdMobMaterialListAd.this.mNativeAppInstallAd = mNativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd mNativeContentAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_content");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "am_content");
                setIsLoaded(true);
                AdMobMaterialListAd.this.mNativeContentAd = mNativeContentAd;
            }
        });


        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：失败");

                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_INIT_FAIL", "admob");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_FAIL", "am");
                // Clears the flag but keeps any ad stored by an earlier load, then defers to
                // MaterialListAdHandle.
                setIsLoaded(false);
                MaterialListAdHandle.getInstance().initAd();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_ONCLICK_SUCCESS", "am");

                // Each open starts AdsService with isIncentiveAd false, using the context of the
                // latest initAds call.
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
     * Counts all load callbacks over the instance's life, successes and failures alike. Only its
     * zero check matters, to suppress the first debug toast.
     */
    private int loadAdNumber = 0;

    /**
     * 取到传递进来的广告ID
     */
    private String getAdId(String placementId, String defaultId) {
        // getAdId(null, "d") and getAdId("", "d") give "d", and getAdId("p", "d") gives "p".
        String palcement_id_version = defaultId;//默认id
        if (null != placementId && !placementId.equals("")) {
            palcement_id_version = placementId;
        }
        return palcement_id_version;
    }
}
