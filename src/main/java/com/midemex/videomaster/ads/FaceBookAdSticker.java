/*
 * Loads a single Facebook native ad for the material list and exposes it along with its load
 * state. One shared instance from getInstace keeps the ad, the placement id and the flag.
 * initNativeAd chooses a default id by type, then builds and loads a NativeAd bound to
 * mAdListener. The listener sets isLoaded for the current ad. On failure it clears the flag and
 * calls StickerAdHandle.initAd. A click posts an event through EventDispatcher.
 */
package com.midemex.videomaster.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.event.EventDispatcher;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.StickerAdHandle;

public class FaceBookAdSticker {

    private static final String TAG = "AdSticker";
    /**
     * Holds the one instance that getInstace returns; it stays null until the first call.
     */
    private static FaceBookAdSticker mFaceBookNativeAd = null;
    public final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_STICKER";
    public final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_STICKER_LITE";
    public String mPalcementId = "";
    private boolean isLoaded = false;
    private NativeAd mNativeAd;
    /**
     * Raised by both success and failure, so the first callback of either kind shows no debug
     * toast.
     */
    private int loadAdNumber = 0;
    private Context mContext;

    public FaceBookAdSticker() {
    }

    public static FaceBookAdSticker getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookAdSticker();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(Context context, int type, String placementId) {
        try {
            mContext = context;
            String mPlacementId = PLACEMENT_ID_NORMAL;
            // Type 3 picks the lite id; type 1 and every other value keep the normal id.
            if (type == 1) {
                mPlacementId = PLACEMENT_ID_NORMAL;
            } else if (type == 3) {
                mPlacementId = PLACEMENT_ID_LITE;
            }
            LogUtils.log("video_show_ad_log", "facebook素材列表广告初始化并加载物料");
            // The type choice matters only on the first call and only when placementId is null or
            // empty; after that the stored mPalcementId is reused.
            mPalcementId = mPalcementId.equals("") ? getAdId(placementId, mPlacementId) : mPalcementId;
            mNativeAd = new NativeAd(context, mPalcementId);
            mNativeAd.setAdListener(mAdListener);
            mNativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                ToastUtils.showToast("fb素材商店广告：失败");
            }
            loadAdNumber++;

            LogUtils.debug("materialList", "facebook素材列表广告加载失败" + adError.getErrorMessage());
            LogUtils.log("video_show_ad_log", "facebook素材列表广告加载失败");
            isLoaded = false;
            LogUtils.log(TAG, "Native ads manager failed to load" + adError.getErrorMessage());
            // After a failed load, control passes to StickerAdHandle.initAd.
            StickerAdHandle.getInstance().initAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            LogUtils.log("video_show_ad_log", "facebook素材商店广告加载成功");
            // The log line above runs for every callback, but an ad other than the current
            // mNativeAd stops here without changing any state.
            if (mNativeAd == null || mNativeAd != ad) {
                return;
            }
            if (loadAdNumber > 0 && Tools.isDebugMode(VideoEditorApplication.getInstance())) {
                ToastUtils.showToast("fb素材商店广告：成功");
            }
            loadAdNumber++;

            LogUtils.debug(TAG, "Facebook init sucess");
            isLoaded = true;
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Clicks are reported only through EventDispatcher; this class starts no service and
            // records no analytics event on click.
            EventDispatcher.getInstance().post(35, null);
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    public NativeAd getNextNativeAd() {
        // Returns the latest ad even before it has loaded, or null before initNativeAd; check
        // isLoaded to tell.
        return mNativeAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        // Overrides the flag that the listener sets.
        this.isLoaded = isLoaded;
    }

    /**
     * 返回传入的广告id，为空时返回默认广告id
     */
    private String getAdId(String placementId, String defaultId) {
        return (placementId == null || placementId.equals("")) ? defaultId : placementId;
    }
}
