/*
 * Loads one Facebook native ad for a share screen and tracks whether it is ready to show. A single
 * lazily created instance holds the context, the current NativeAd and an isLoaded flag.
 * initNativeAd resolves a placement id, builds a fresh NativeAd and starts loading it; the shared
 * listener then sets or clears isLoaded and reports Umeng events. Callers are expected to check
 * isLoaded and then take the ad through getNextNativeAd, while every load failure passes control
 * to ExportCameraAdHandle's initAd.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.ads.handle.ExportCameraAdHandle;
import com.midemex.videomaster.service.AdsService;

public class FaceBookAdCameraShare
{
	private static final String TAG = "ShareAdCamera";
	private static FaceBookAdCameraShare mFaceBookNativeAd = null;

	private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_PLACEMENT_ID_NORMAL";
	private final String PLACEMENT_ID_LITE = "YOUR_FACEBOOK_PLACEMENT_ID_LITE";
	private Context mContext = null;
	private NativeAd mNativeAd = null;

	public String mPalcementId = "";
	public NativeAd ad = null;
	
	private boolean isLoaded = false;
	/**
	 * Creates the instance on the first call and returns the same one afterwards; there is no
	 * locking around the null check.
	 */
	public static FaceBookAdCameraShare getInstace() {
		if (mFaceBookNativeAd == null) {
			mFaceBookNativeAd = new FaceBookAdCameraShare();
		}
		return mFaceBookNativeAd;
	}

	public void initNativeAd(Context context, int type, String apiAdId) {
		this.mContext = context;
		String key = PLACEMENT_ID_NORMAL; 
		// Type 3 selects the lite id, and every other type, 1 included, keeps the normal id.
		if (type == 1) {
			key = PLACEMENT_ID_NORMAL;
		}else if (type == 3) {
			key = PLACEMENT_ID_LITE;
		}
		
		
		LogUtils.info("video_show_ad_log","facebook导出结果页shoot广告初始化并加载物料");
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The id is resolved only while mPalcementId is still empty and is reused after that. For
		// example, a first call with an empty apiAdId and type 3 stores the lite id, and a later
		// call passing "x" still loads the lite id.
		mPalcementId = mPalcementId.equals("") ? getAdId(apiAdId, key) : mPalcementId;
		LogUtils.debug("ADSShare","FaceBookAdCameraShare mPlacementId:"+mPalcementId);
		// Attaches the listener and starts the load
		mNativeAd = new NativeAd(context,mPalcementId);
		mNativeAd.setAdListener(mAdListener);
		mNativeAd.loadAd();
	}

	/**
	 * Returns the current ad whether or not it has finished loading, so check isLoaded first.
	 */
	public NativeAd getNextNativeAd() {
		return mNativeAd;
	}

	private AdListener mAdListener = new AdListener() {

		@Override
		public void onError(Ad ad, AdError error) {
			LogUtils.info("video_show_ad_log", "facebook导出结果页shoot广告加载失败");
			MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_FAIL","facebook");
			MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_FAIL","facebook");
			setIsLoaded(false);
		    LogUtils.debug("ADSShare","FaceBookAdCameraShare errorCode:"+error.getErrorCode()+" errorMsg:"+error.getErrorMessage());
		    ExportCameraAdHandle.getInstance().initAd();
		    
		}

		@Override
		public void onAdLoaded(Ad ad) {

			// Ignores a load result from an ad that a later initNativeAd call has already
			// replaced.
			if (mNativeAd != null && mNativeAd == ad) {
				LogUtils.info("video_show_ad_log", "facebook导出结果页shoot广告加载成功");
				MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_INIT_SUCCESS","facebook");
				MobclickAgent.onEvent(mContext, "ADS_SHARE_INIT_SUCCESS","facebook");
				setIsLoaded(true);
			}
		}

		@Override
		public void onAdClicked(Ad arg0) {
			LogUtils.info("video_show_ad_log", "facebook导出结果页shoot广告点击");
			//广告点击
			MobclickAgent.onEvent(mContext, "ADS_SHOOT_SHARE_ONCLICK_SUCCESS","facebook");
			// Every click also starts AdsService, with isIncentiveAd set to false.
			Intent mIntent = new Intent(mContext, AdsService.class);
			mIntent.putExtra("isIncentiveAd",false);
			mContext.startService(mIntent);
		}

		@Override
		public void onLoggingImpression(Ad arg0) {
			
		}
		
	};

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}
	
	/**
	 * Returns get unless it is null or empty, in which case it returns def.
	 */
	private String getAdId(String get, String def) {
		if (get == null || get.equals("")) {
			return def;
		}
		return get;
	}
}
