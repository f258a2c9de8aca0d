/*
 * Loads one native AdMob ad, in app-install or content format, into a lazily created shared
 * instance and reports each outcome to Umeng. initAds resolves the ad unit ID, registers the
 * listeners and starts the request. The result arrives later through the callbacks, which store
 * the ad and set isLoaded. A failure hands control to ShareAdHandle.initAd, and opening the ad
 * starts AdsService. Either getter may return null, even while isLoaded is true.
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
import com.midemex.videomaster.ads.handle.ShareAdHandle;
import com.midemex.videomaster.service.AdsService;

public class AdMobForShareInstallAdDef {
    /**
     * Also used as the key passed to AdUnitIds for the default unit ID, so renaming it changes
     * which ID is looked up.
     */
    private static final String TAG = "Share_DEF";
    private Context mContext;
    public String mPalcementId = "";
    private String PLACEMENT_ID_NORMAL = "ADMOB_SHARE_DEF_AD_UNIT_ID";
    private static AdMobForShareInstallAdDef sAdMobForShare;

    /**
     * The instance is created on the first call, and every later caller shares its ads, placement
     * ID and load flag.
     */
    public static AdMobForShareInstallAdDef getInstance() {
        if (null == sAdMobForShare) {
            sAdMobForShare = new AdMobForShareInstallAdDef();
        }
        return sAdMobForShare;
    }


    public void initAds(final Context context, final String palcementId) {
        // This is set before the early return. The listeners read this field when they fire, so
        // they use the context from the latest call.
        this.mContext = context;
        // Only the app-install ad is checked. Once one is held, later calls load nothing, but a
        // stored content ad on its own does not stop a new request.
        if (null != this.mNativeAppInstallAd) {
            return;
        }

        String defaultId = AdUnitIds.getInstance().getAdMobUnitId (TAG);

        // The ID is chosen once: while mPalcementId is empty, getAdId takes the passed ID or the
        // default, and later arguments are ignored. For example, initAds(ctx, "a") followed by
        // initAds(ctx, "b") keeps "a" for the life of the instance.
        mPalcementId = mPalcementId.equals("")?getAdId(palcementId, defaultId):mPalcementId;
        LogUtils.debug(TAG, "==========palcement_id_version=" + mPalcementId);

        AdLoader.Builder builder = new AdLoader.Builder(mContext, mPalcementId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd mNativeAppInstallAd) {
                // No toast appears on the very first callback, because loadAdNumber is still 0.
                // From then on the toast shows in debug mode, so a failure followed by a success
                // gives one toast, on the success.
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=导出结果页广告：成功");

                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS", "admob_def_in");
                // This flag is set for either format, so a caller that sees true must still check
                // which getter returns non-null.
                setIsLoaded(true);
                AdMobForShareInstallAdDef.this.mNativeAppInstallAd = mNativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd mNativeContentAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=导出结果页广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS", "admob_def_co");
                setIsLoaded(true);
                AdMobForShareInstallAdDef.this.mNativeContentAd = mNativeContentAd;
            }
        });


        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=导出结果页广告：失败");

                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL", "admob_def");
                // Clears the flag but keeps any ad stored earlier, then defers to ShareAdHandle.
                setIsLoaded(false);
                ShareAdHandle.getInstance().initAd();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_ONCLICK_SUCCESS_ADMOB");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_ONCLICK_SUCCESS", "admob_def");

                // Each open starts AdsService with isIncentiveAd false, using the context from the
                // most recent initAds call.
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
        // getAdId(null, "d") and getAdId("", "d") both give "d", while getAdId("p", "d") gives
        // "p".
        String palcement_id_version = defaultId;//默认id
        if (null != placementId && !placementId.equals("")) {
            palcement_id_version = placementId;
        }
        return palcement_id_version;
    }

    /**
     * Counts every load callback, success or failure, over the instance's life. Only its zero
     * check is used, to hold back the first debug toast.
     */
    private int loadAdNumber = 0;

}
