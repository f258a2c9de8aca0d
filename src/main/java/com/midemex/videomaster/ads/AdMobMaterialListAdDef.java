/*
 * Loads and holds one native AdMob ad for the material list, accepting either the app-install or
 * the content format from a single AdLoader request. initAds settles the ad unit id, registers two
 * format listeners and one AdListener, then starts the load; the callbacks store whichever ad
 * arrives, set the isLoaded flag and send Umeng events. A failed load hands control to
 * MaterialListAdHandle.initAd, and opening an ad starts AdsService. Callers read the result later
 * through isLoaded and the getters, as initAds returns nothing.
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

/**
 * 描述：AdMob素材列表广告默认Key
 */
public class AdMobMaterialListAdDef {

    private Context mContext;
    private static final String TAG = "Material_list_DEF";
    private static AdMobMaterialListAdDef sAdMobMaterialList;
    public String mPalcementId = "";
    private String PLACEMENT_ID_NORMAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private boolean isLoaded = false;
    /**
     * Counts every load result, success or failure, for the life of the singleton and is never
     * reset, so only the first result is silent and each later one shows a debug-mode toast.
     */
    private int loadAdNumber = 0;

    public NativeAppInstallAd mNativeAppInstallAd;
    public NativeContentAd mNativeContentAd;

    /**
     * Created on first call; every caller then shares its ad fields, flag and counter.
     */
    public static AdMobMaterialListAdDef getInstance() {
        if (sAdMobMaterialList == null) {
            sAdMobMaterialList = new AdMobMaterialListAdDef();
        }
        return sAdMobMaterialList;
    }

    /**
     * Has no guard for an ad already held, so each call sends a new request and a later result
     * overwrites the stored ad of the same format.
     */
    public void initAds(final Context mContext, String palcement_id) {
        // The listeners read this field when they fire, so they use the latest context passed in,
        // not the one given with their own request.
        this.mContext = mContext;
        String palcement_id_version = AdUnitIds.getInstance().getAdMobUnitId(TAG);

        // Settled only while empty: initAds(ctx, "a") then initAds(ctx, "b") sends both requests
        // to "a".
        if (mPalcementId.equals("")) {
            mPalcementId = getAdId(palcement_id, palcement_id_version);
        } else {
            mPalcementId = mPalcementId;
        }
        LogUtils.debug(TAG, "==========palcement_id_version=" + this.mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);
        // Which format the server returns decides which of the two loaded listeners runs.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=素材商店广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                // Each outcome is reported twice, under the material and the material list event
                // names, labelled by format.
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_install");
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "am_def_install");
                // Set before the ad is stored, and set by either format, so the flag alone does
                // not tell which getter holds the new ad.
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
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_INIT_SUCCESS", "admob_content");
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "am_def_content");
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
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_INIT_FAIL", "admob");
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_LIST_INIT_FAIL", "am_def");
                // Ads stored by an earlier success are kept, so the getters may still return one
                // while the flag is false.
                setIsLoaded(false);

                //am加载失败时继续走handle处理
                MaterialListAdHandle.getInstance().initAd();
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(AdMobMaterialListAdDef.this.mContext, "ADS_MATERIAL_LIST_ONCLICK_SUCCESS", "am_def");
                Intent mIntent = new Intent(AdMobMaterialListAdDef.this.mContext, AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                AdMobMaterialListAdDef.this.mContext.startService(mIntent);
            }
        };
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(adListener).build();
        // The load is asynchronous; results come back only through the listeners registered above.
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
     * The explicit id wins unless null or empty: (null, "u") gives "u", ("p", "u") gives "p"; the
     * fallback is the AdUnitIds id for TAG.
     */
    private String getAdId(String palcement_id, String palcement_id_version) {
        String purchase_id = (palcement_id == null || palcement_id.equals("")) ? palcement_id_version : palcement_id;
        return purchase_id;
    }
}
