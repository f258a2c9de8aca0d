/*
 * Loads a native AdMob ad for the share screen through a shared instance, in either app-install or
 * content format. It records successes, failures and opens with analytics events. Unlike the power
 * loaders, it starts a new request on every initAds call and has no listener. Callers read the ad
 * through its getters and isLoaded. A failure clears the flag and asks ShareAdHandle to initialise
 * its next ad source, and opening the ad starts AdsService.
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
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.ShareAdHandle;
import com.midemex.videomaster.service.AdsService;

public class AdMobForShareInstallAd {

    private static final String TAG = "Share_Ad";

    /**
     * Lazily created and kept, so mPalcementId and loadAdNumber accumulate across initAds calls.
     */
    private static AdMobForShareInstallAd sAdMobForShare = null;

    private Context mContext = null;

    public NativeAppInstallAd mNativeAppInstallAd;

    public NativeContentAd mNativeContentAd;

    /**
     * Empty until the first initAds call resolves it; afterwards later placement arguments are
     * ignored.
     */
    public String mPalcementId = "";

    private String PLACEMENT_ID_NORMAL = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Set true by either success callback and false by a failure, so it reflects only the most
     * recent result.
     */
    private boolean isLoaded = false;

    // Number of load results received so far; debug toasts are shown from the second one on
    private int loadAdNumber = 0;

    public static AdMobForShareInstallAd getInstance() {
        if (sAdMobForShare == null) {
            sAdMobForShare = new AdMobForShareInstallAd();
        }
        return sAdMobForShare;
    }

    /**
     * Has no early return: each call sends a new request, and a success replaces the stored ad of
     * that format.
     */
    public void initAds(Context context, String placement_id_version) {
        this.mContext = context;

        // The default id comes from AdUnitIds under the "Share_Ad" key, rather than from a field
        // of this class.
        final String defaultPalcementId = AdUnitIds.getInstance().getAdMobUnitId("Share_Ad");
        // Order is the kept id, then a non-empty placement_id_version, then the default. For
        // example, first "S" stores "S", and a later "T" still loads "S".
        mPalcementId = mPalcementId.equals("") ? getAdId(placement_id_version,
                defaultPalcementId) : mPalcementId;
        LogUtils.debug(TAG, "==========palcement_id_version=" + mPalcementId);
        AdLoader.Builder builder = new AdLoader
                .Builder(this.mContext, mPalcementId);

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // For the first result loadAdNumber is 0, so no toast is shown; it then becomes 1,
                // and from the second result on debug builds show a toast.
                if (loadAdNumber > 0) {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        ToastUtils.showToast("am=导出结果页广告：成功");
                    }
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext,
                        "ADS_SHARE_INIT_SUCCESS_ADMOB","am_install");
                MobclickAgent.onEvent(mContext,
                        "ADS_SHARE_INIT_SUCCESS","am_install");
                // The flag is set before the ad is stored, so a reader between these two lines
                // could see true with a null ad.
                setIsLoaded(true);
                mNativeAppInstallAd = appInstallAd;
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                if (loadAdNumber > 0) {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        ToastUtils.showToast("am=导出结果页广告：成功");
                    }
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext,
                        "ADS_SHARE_INIT_SUCCESS_ADMOB","am_content");
                MobclickAgent.onEvent(mContext,
                        "ADS_SHARE_INIT_SUCCESS","am_content");
                setIsLoaded(true);
                mNativeContentAd = contentAd;
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Counts failures along with successes, so a failure followed by a success still
                // toasts on the success.
                if (loadAdNumber > 0) {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        ToastUtils.showToast("am=导出结果页广告：失败");
                    }
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL_ADMOB", i + "");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL", "am");
                // Cleared before the next source is requested, so isLoaded reads false during the
                // hand-over.
                setIsLoaded(false);

                // Move on to the next ad source
                ShareAdHandle.getInstance().initAd();
            }

            // Uses the context stored by the latest initAds call to start AdsService, with
            // isIncentiveAd false for this ad.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_ONCLICK_SUCCESS_ADMOB");
                MobclickAgent.onEvent(mContext, "ADS_SHARE_ONCLICK_SUCCESS","am");
                // Start the ads service once the ad has been clicked

                Intent mIntent=new Intent(mContext,AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                mContext.startService(mIntent);
            }
        };

        // The ad listener is attached before build() so that the new AdLoader reports failures and
        // opens through it.
        builder.withAdListener(adListener).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    /**
     * Returns null until a content ad has loaded; the app-install getter above behaves the same
     * for its format.
     */
    public NativeContentAd getNativeContentAd() {
        return mNativeContentAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * A null or empty argument falls back to defaultId; any other value is returned unchanged.
     */
    private String getAdId(String placement_id_version, String defaultId) {
        if (placement_id_version == null || placement_id_version.equals("")) {
            return defaultId;
        } else {
            return placement_id_version;
        }
    }
}
