/*
 * Loads one native AdMob ad, in either app-install or content format, through a single shared
 * instance. It reports the outcome to analytics, to an optional PowerAdClickImp listener and, in
 * debug mode, to load status and timing fields on the application object. Callers set the listener
 * and call initAds. The loaded ad is kept in public fields, and isLoaded tells whether the latest
 * result was a success. On a load failure the flag is cleared and PowerAdHandle is asked to
 * initialise its next ad, so this class is one step in a fallback chain.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.listener.PowerAdClickImp;
import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.PowerAdHandle;

public class AdMobForPowerInstallAd {

    private static final String TAG = "AdMobForPower";

    /**
     * Created lazily by getInstance and kept for the life of the process, so the ad fields,
     * placement id and listener persist across initAds calls.
     */
    private static AdMobForPowerInstallAd sAdMobForPower = null;

    private Context mContext = null;

    /**
     * Read inside the callbacks when they fire, so a listener set after initAds but before the
     * result arrives still receives it; when null, no one is told.
     */
    private PowerAdClickImp mPowerAdClickImp;

    public NativeAppInstallAd mNativeAppInstallAd;

    public NativeContentAd mNativeContentAd;

    private String PLACEMENT_ID_NORMAL = "ca-app-pub-0000000000000000/0000000000";

    /**
     * One flag for both formats: either success callback sets it true and a failure sets it false,
     * so it reflects only the most recent result.
     */
    private boolean isLoaded = false;

    /**
     * Empty until the first initAds call fixes it; after that it is reused, and later placement
     * arguments are ignored.
     */
    public String mPalcementId = "";
    /**
     * initAds writes the caller's value here on every call, including calls that return early.
     */
    public int mIsIncentive = 0;

    public static AdMobForPowerInstallAd getInstance() {
        if (sAdMobForPower == null) {
            sAdMobForPower = new AdMobForPowerInstallAd();
        }
        return sAdMobForPower;
    }

    public void setListener(PowerAdClickImp mPowerAdClickImp) {
        this.mPowerAdClickImp = mPowerAdClickImp;
    }

    /**
     * Starts one asynchronous load; results arrive later through the callbacks built here, not as
     * a return value.
     */
    public void initAds(Context context, String placement_id_version,int isIncentive) {
        this.mContext = context;
        mIsIncentive = isIncentive;

        // Only a held app-install ad stops a new request; a held content ad does not. The context
        // and incentive value above are still updated before this check.
        if (mNativeAppInstallAd != null) {
            return;
        }

        final String defaultPalcementId = PLACEMENT_ID_NORMAL;
        // Captured before the request so each callback can report elapsed milliseconds; for
        // example, a start of 1000 and a callback at 1450 records "450".
        final long startTime = System.currentTimeMillis();
        // Resolution order is an id kept from an earlier call, then a non-empty
        // placement_id_version, then the default. For example, a first call with "A" stores "A",
        // and a later call with "B" still loads "A".
        mPalcementId = TextUtils.isEmpty(mPalcementId) ? getAdId(placement_id_version,
                defaultPalcementId) : mPalcementId;
        LogUtils.debug(TAG, "==========palcement_id_version=" + mPalcementId);
        final AdLoader.Builder builder = new AdLoader
                .Builder(this.mContext, mPalcementId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_SUCCESS_ADMOB",
                        "install");
                setIsLoaded(true);
                // Debug reporting is wrapped so that an exception there cannot stop the ad from
                // being stored and onAdLoaded from being called below.
                try {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadStatus("admob下载广告加载成功");
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadTime(System.currentTimeMillis() - startTime + "");
                        // onAdDataReady is sent only in debug mode, whereas onAdLoaded below is
                        // sent in every build.
                        if (mPowerAdClickImp != null) {
                            mPowerAdClickImp.onAdDataReady();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Holding this ad makes any later initAds call return before requesting again.
                mNativeAppInstallAd = appInstallAd;

                if (mPowerAdClickImp != null) {
                    mPowerAdClickImp.onAdLoaded();
                }
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_SUCCESS_ADMOB",
                        "content");
                setIsLoaded(true);
                try {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadStatus("admob内容广告加载成功");
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadTime(System.currentTimeMillis() - startTime + "");
                        if (mPowerAdClickImp != null) {
                            mPowerAdClickImp.onAdDataReady();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the app-install ad, a stored content ad does not make initAds return
                // early.
                mNativeContentAd = contentAd;

                if (mPowerAdClickImp != null) {
                    mPowerAdClickImp.onAdLoaded();
                }
            }
        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i );
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_FAIL_ADMOB", i + "");
                // Cleared before the fallback below runs, so isLoaded is false while the next
                // source is being requested.
                setIsLoaded(false);
                try {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadStatus(i + "，admob加载失败");
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadTime(System.currentTimeMillis() - startTime + "");
                        if (mPowerAdClickImp != null) {
                            mPowerAdClickImp.onAdDataReady();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Move on to the next ad source
                PowerAdHandle.getInstance().initAd();
            }

            // The SDK calls this when the user opens the ad, and the listener is told of it as a
            // click.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_ONCLICK_SUCCESS_ADMOB");

                if (mPowerAdClickImp != null) {
                    mPowerAdClickImp.onAdClicked();
                }
            }
        };

        // The ad listener is attached to the builder before build(), so the AdLoader it creates
        // carries it; each call builds a new AdLoader and sends a new request.
        builder.withAdListener(adListener).build()
                .loadAd(new AdRequest.Builder().build());
    }

    public NativeAppInstallAd getNativeAppInstallAd(){
        return mNativeAppInstallAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Returns defaultId when placement_id_version is null or empty, otherwise the argument
     * unchanged.
     */
    private String getAdId(String placement_id_version, String defaultId) {
        if (placement_id_version == null || placement_id_version.equals("")) {
            return defaultId;
        } else {
            return placement_id_version;
        }
    }
}
