/*
 * Loads and holds one native AdMob ad for the My Studio list, taking the app-install or content
 * format from a single AdLoader request. initAds returns early while an install ad is held;
 * otherwise it fixes the ad unit id, attaches two format listeners and an AdListener, and starts
 * loading. A success stores the ad and sets isLoaded, a failure clears it and passes control to
 * MyStudioAdHandle.initAd, and opening an ad logs a click and starts AdsService.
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
import com.midemex.videomaster.ads.handle.MyStudioAdHandle;
import com.midemex.videomaster.service.AdsService;

/**
 * 描述：AdMob工作室列表广告
 */
public class AdMobMyStudio {

    private Context mContext;
    private static final String TAG = "My_Studio";
    private static AdMobMyStudio sAdMobMyStudio;
    public String mPalcementId = "";
    private String PLACEMENT_ID_NORMAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private boolean isLoaded = false;
    /**
     * Never reset across calls, so every result after the first one shows a debug toast.
     */
    private int loadAdNumber = 0;

    public NativeAppInstallAd mNativeAppInstallAd;
    public NativeContentAd mNativeContentAd;

    /**
     * Single shared instance, created the first time it is asked for.
     */
    public static AdMobMyStudio getInstance() {
        if (sAdMobMyStudio == null) {
            sAdMobMyStudio = new AdMobMyStudio();
        }
        return sAdMobMyStudio;
    }

    public void initAds(final Context mContext, String palcement_id) {
        // Replaced even when the call returns early; callbacks read this field, not the argument.
        this.mContext = mContext;
        // Only the install-format field is tested, so a held content ad alone lets a new request
        // go out.
        if (mNativeAppInstallAd != null) {
            return;
        }

        String palcement_id_version = AdUnitIds. getInstance().getAdMobUnitId(TAG);

        // Once non-empty, the id is kept and later placement arguments are ignored.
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
                    ToastUtils.showToast("am=工作室广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAppInstallAdLoaded========");
                MobclickAgent.onEvent(AdMobMyStudio.this.mContext, "ADS_MY_STUDIO_INIT_SUCCESS", "am_install");
                // Set for either format, so both getters need a null check to see which ad
                // arrived.
                setIsLoaded(true);
                mNativeAppInstallAd = nativeAppInstallAd;
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=工作室广告：成功");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onContentAdLoaded========");
                MobclickAgent.onEvent(AdMobMyStudio.this.mContext, "ADS_MY_STUDIO_INIT_SUCCESS", "am_content");
                setIsLoaded(true);
                mNativeContentAd = nativeContentAd;
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("am=工作室广告：失败");
                }
                loadAdNumber++;
                LogUtils.debug(TAG, "=========onAdFailedToLoad=======i=" + i);
                MobclickAgent.onEvent(AdMobMyStudio.this.mContext, "ADS_MY_STUDIO_INIT_FAILED", "am");
                // Earlier ads stay in their fields, so getters can return an ad while this is
                // false.
                setIsLoaded(false);
                MyStudioAdHandle.getInstance().initAd();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtils.debug(TAG, "=========onAdOpened========");
                // The open event is what gets reported as the studio click.
                MobclickAgent.onEvent(AdMobMyStudio.this.mContext, "ADS_MY_STUDIO_CLICK", "am");
                Intent mIntent = new Intent(AdMobMyStudio.this.mContext, AdsService.class);
                mIntent.putExtra("isIncentiveAd", false);
                AdMobMyStudio.this.mContext.startService(mIntent);
            }
        };
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(adListener).build();
        // Asynchronous; nothing is available to the getters until a listener has run.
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

    /**
     * Public, so other code can change the flag without any ad being stored or cleared.
     */
    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Uses the AdUnitIds id for TAG when the argument is null or empty: (null, "u") gives "u",
     * ("p", "u") gives "p".
     */
    private String getAdId(String palcement_id, String palcement_id_version) {
        String purchase_id = (palcement_id == null || palcement_id.equals("")) ? palcement_id_version : palcement_id;
        return purchase_id;
    }
}
