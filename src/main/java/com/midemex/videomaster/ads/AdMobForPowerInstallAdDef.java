/*
 * Runs the same load flow as AdMobForPowerInstallAd but keeps its own singleton, ads, flag,
 * placement id and listener. It also reports under analytics event names ending in _2, so the two
 * loaders can be told apart. initAds requests one native ad, app-install or content. Success
 * stores the ad, sets isLoaded and notifies the PowerAdClickImp listener. Failure clears the flag
 * and hands over to PowerAdHandle.initAd for the next source.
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

public class AdMobForPowerInstallAdDef {

    private static final String TAG = "AdMobForPowerDef";

    /**
     * Lazily created and never replaced, so state from one initAds call carries into the next.
     */
    private static AdMobForPowerInstallAdDef sAdMobForPower = null;

    private Context mContext = null;

    /**
     * Looked up at callback time, so setListener may run before or after initAds as long as it
     * precedes the result; null skips every notification.
     */
    private PowerAdClickImp mPowerAdClickImp;

    public NativeAppInstallAd mNativeAppInstallAd;

    public NativeContentAd mNativeContentAd;

    private String PLACEMENT_ID_NORMAL = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Shared by both ad formats and overwritten by every result, so it only ever describes the
     * latest one.
     */
    private boolean isLoaded = false;

    /**
     * Fixed by the first initAds call; a non-empty value here wins over any later
     * placement_id_version argument.
     */
    public String mPalcementId = "";
    /**
     * initAds stores the argument here on every call, even one that returns early.
     */
    public int mIsIncentive = 0;

    public static AdMobForPowerInstallAdDef getInstance() {
        if (sAdMobForPower == null) {
            sAdMobForPower = new AdMobForPowerInstallAdDef();
        }
        return sAdMobForPower;
    }

    public void setListener(PowerAdClickImp mPowerAdClickImp) {
        this.mPowerAdClickImp = mPowerAdClickImp;
    }

    /**
     * Asynchronous: this only sends the request, and the callbacks defined below deliver the
     * result.
     */
    public void initAds(Context context, String placement_id_version,int isIncentive) {
        this.mContext = context;
        mIsIncentive = isIncentive;

        // The check looks only at the app-install ad; a held content ad does not block a new
        // request. mContext and mIsIncentive were already replaced above.
        if (mNativeAppInstallAd != null) {
            return;
        }

        final String defaultPalcementId = PLACEMENT_ID_NORMAL;
        // Final so the callbacks can read it; they report now minus this value, e.g. 2300 - 2000
        // gives "300" ms.
        final long startTime = System.currentTimeMillis();
        // A kept id takes priority, then a non-empty argument, then the default. For example,
        // calls with "" and then "C" both use the default, because the first call stored it.
        mPalcementId = TextUtils.isEmpty(mPalcementId) ? getAdId(placement_id_version,
                defaultPalcementId) : mPalcementId;
        LogUtils.debug(TAG, "==========palcement_id_version=" + mPalcementId);
        final AdLoader.Builder builder = new AdLoader
                .Builder(this.mContext, mPalcementId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_SUCCESS_ADMOB_2",
                        "install");
                setIsLoaded(true);
                // The try keeps an exception from debug reporting from skipping the storing of the
                // ad and the onAdLoaded call after it.
                try {
                    if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadStatus("admob下载广告加载成功");
                        VideoEditorApplication.getInstance()
                                .setPowerAdLoadTime(System.currentTimeMillis() - startTime + "");
                        // In debug mode the listener gets onAdDataReady first, then onAdLoaded
                        // below; in other builds it gets only onAdLoaded.
                        if (mPowerAdClickImp != null) {
                            mPowerAdClickImp.onAdDataReady();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Once set, this makes later initAds calls return without a new request.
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
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_SUCCESS_ADMOB_2",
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

                // Stored for callers, but it does not take part in the early return at the start
                // of initAds.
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
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_INIT_FAIL_ADMOB_2", i + "");
                // The flag is reset before the next source is started, so isLoaded reads false
                // during that hand-over.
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

            // The SDK reports the ad being opened, and this forwards it to the listener as
            // onAdClicked.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                MobclickAgent.onEvent(mContext, "ADS_CHARGE_ONCLICK_SUCCESS_ADMOB_2");

                if (mPowerAdClickImp != null) {
                    mPowerAdClickImp.onAdClicked();
                }
            }
        };

        // The ad listener must be on the builder before build() to be used by the resulting
        // AdLoader; each call issues a fresh request.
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
     * A null or empty argument yields defaultId; any other string is returned as given.
     */
    private String getAdId(String placement_id_version, String defaultId) {
        if (placement_id_version == null || placement_id_version.equals("")) {
            return defaultId;
        } else {
            return placement_id_version;
        }
    }

}
