/*
 * Loads the Facebook native ad for the exit screen and keeps it ready to display. A single lazily
 * created instance resolves the placement id once, taking apiAdId or the AdUnitIds key registered
 * under this TAG, and each initNativeAd call builds a new NativeAd and starts loading it. The
 * listener updates isLoaded, sends Umeng events under material-list names, and on failure hands
 * over to MaterialListAdHandle's initAd. A counter shared by the success and error callbacks keeps
 * the first load result from showing a status toast.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.obsavel.videoeditor.util.CommonUtils;
import com.obsavel.videoeditor.util.NetworkUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.MaterialListAdHandle;
import com.midemex.videomaster.service.AdsService;

public class FaceBookAdExitHome {
	private static final String TAG = "exit_ad";
	private static FaceBookAdExitHome sFaceBookAdExitHome = null;
			
	public  String mPalcementId = "";
	private NativeAd mNativeAd;
	private Context mContext;
	private boolean isLoaded = false;
	/**
	 * Lazy creation with no locking; later calls return the same instance.
	 */
	public static FaceBookAdExitHome getInstance() {
		if (sFaceBookAdExitHome == null) {
			sFaceBookAdExitHome = new FaceBookAdExitHome();
		}
		return sFaceBookAdExitHome;
	}

	public void initNativeAd( Context context ,
			String apiAdId) {
		// Any exception thrown while building or loading the ad is printed and swallowed, and
		// isLoaded is left unchanged.
		try {
			this.mContext = context;
			String key = AdUnitIds.getInstance().getFacebookPlacementId(TAG);

			LogUtils.info(TAG,"facebook退出广告广告初始化并加载物料");
			// Once the stored id is non-empty, it wins over both apiAdId and the AdUnitIds key on
			// every later call.
			mPalcementId = mPalcementId.equals("") ? getAdId(apiAdId, key) : mPalcementId;
			// Attaches the listener and starts the load
			mNativeAd = new NativeAd(context, mPalcementId);
			mNativeAd.setAdListener(mAdListener);
			mNativeAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isLoaded() {
		return isLoaded;
	}

	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	/**
	 * Returns the latest ad even before it loads, so callers should check isLoaded first.
	 */
	public NativeAd getNextNativeAd() {
		return mNativeAd;
	}
	/**
	 * Counts load results of both kinds across all ads and is never reset, so only the very first
	 * result stays silent. For example, an error arrives at 0 with no toast and raises the count
	 * to 1, and a later success toasts if the device is online and raises it to 2.
	 */
	private int loadAdNumber = 0;
	private AdListener mAdListener = new AdListener() {

		@Override
		public void onError(Ad ad, AdError error) {

            // A toast appears only from the second result onward and only while the network is
            // connected.
            if(loadAdNumber > 0) {
                if(NetworkUtils.isNetworkConnected(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("fb退出广告广告：失败");
                }
            }
            loadAdNumber++;
		    LogUtils.debug("materialList","facebook退出广告广告加载失败"+error.getErrorMessage());
		    LogUtils.info(TAG, "facebook退出广告广告加载失败");
		    setIsLoaded(false);
			LogUtils.info(TAG, "Native ads manager failed to load:" + "ErrorCode:" + error.getErrorCode()
				+ " " + error.getErrorMessage());
			MobclickAgent.onEvent(mContext, "FACEBOOK_MATERIAL_ADS_LOADADS_FAILED",error.getErrorMessage()+"="+CommonUtils.getChannel());
			// 素材预览广告初始化失败
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_FAIL","fb");
			MaterialListAdHandle.getInstance().initAd();
		}

		@Override
		public void onAdLoaded(Ad ad) {
			LogUtils.info(TAG, "facebook退出广告广告加载成功");
			// The success log above is written even for a stale ad, but everything after this
			// check runs only for the ad most recently created by initNativeAd.
			if (mNativeAd == null || mNativeAd != ad) {
				return;
			}
            if(loadAdNumber > 0) {
                if(NetworkUtils.isNetworkConnected(VideoEditorApplication.getInstance())) {
                    ToastUtils.showToast("fb退出广告广告：成功");
                }
            }
            loadAdNumber++;
			LogUtils.debug(TAG, "Facebook init sucess");
			
			setIsLoaded(true);
			
			MobclickAgent.onEvent(mContext,	"FACEBOOK_MATERIAL_ADS_LOADADS_SUCCESSFUL", CommonUtils.getChannel());
			// 素材预览广告初始化成功
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS","fb");

		}

		@Override
		public void onAdClicked(Ad ad) {
			LogUtils.info(TAG, "facebook退出广告广告点击");
			LogUtils.debug(TAG, " facebook click");
			MobclickAgent.onEvent(mContext, "CLICK_MATERIAL_STORE_FACEBOOK_AD",CommonUtils.getChannel());
			// 素材预览广告点击成功
            MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_ONCLICK_SUCCESS","fb");
			// Each click also starts AdsService and marks the click as coming from a non-incentive
			// ad.
			Intent mIntent = new Intent(mContext, AdsService.class);
			mIntent.putExtra("isIncentiveAd",false);
			mContext.startService(mIntent);
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			
		}

	};

	/**
	 * Falls back to def when get is null or empty.
	 */
	private String getAdId(String get, String def) {
		if (get == null || get.equals("")) {
			return def;
		}
		return get;
	}
}
