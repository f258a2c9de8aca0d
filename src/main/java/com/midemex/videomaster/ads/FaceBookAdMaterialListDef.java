/*
 * Loads a second Facebook native ad for the material list, under its own placement key and
 * analytics label "fb_def", as a lazily created shared instance. initNativeAd resolves the
 * placement id once, creates a NativeAd and starts the load. The listener sets isLoaded from the
 * result and reports events. A failure hands control back to
 * MaterialListAdHandle.getInstance().initAd(). getNextNativeAd and isLoaded expose the current ad
 * and its state to callers.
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
import com.obsavel.videoeditor.util.AnalyticsUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.MaterialListAdHandle;
import com.midemex.videomaster.service.AdsService;

public class FaceBookAdMaterialListDef {
	private static final String TAG = "Material_list_DEF";
	/**
	 * Lazily created by getInstace, so its cached placement id and its context persist across
	 * every initNativeAd call.
	 */
	private static FaceBookAdMaterialListDef sFaceBookAdMaterialListDef = null;
	private NativeAd mNativeAd;
	public final String PLACEMENT_ID_NORMAL = "FB_MATERIAL_LIST_DEF_PLACEMENT_ID";
	public String mPalcementId = "";

	private Context mContext;
	/**
	 * Increments on each success or error. Debug toasts are skipped while it is still 0, which
	 * hides the first outcome. Example: a first success makes it 1 silently, and a second callback
	 * toasts.
	 */
	private int loadAdNumber =0;
	public static FaceBookAdMaterialListDef getInstace()
	{
		if(sFaceBookAdMaterialListDef==null)
		{
			sFaceBookAdMaterialListDef = new FaceBookAdMaterialListDef();
		}
		return sFaceBookAdMaterialListDef;
	}

	private  boolean isLoaded = false;//是否加载成功

	/** 广告监听 */
	private AdListener mAdListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
			if (loadAdNumber>0) {
				if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
					ToastUtils.showToast("fb素材商店广告：失败");
				}
			}
			loadAdNumber++;

			LogUtils.debug("materialList", "facebook素材列表广告加载失败" + error.getErrorMessage());
			LogUtils.log("video_show_ad_log", "facebook素材列表广告加载失败");
			// Marks the ad unusable, so isLoaded turns false even if an earlier load had
			// succeeded.
			setIsLoaded(false);

			LogUtils.log(TAG, "Native ads manager failed to load" + error.getErrorMessage());
			MobclickAgent.onEvent(mContext,"FACEBOOK_MATERIAL_ADS_LOADADS_FAILED",error.getErrorMessage()+"="+AnalyticsUtils.getEventLabel());

			MobclickAgent.onEvent(mContext,"ADS_MATERIAL_LIST_INIT_FAIL", "fb_def");

			// Each failure passes control to the shared material-list handle.
			MaterialListAdHandle.getInstance().initAd();

		}

		@Override
		public void onAdLoaded(Ad ad) {
			LogUtils.log("video_show_ad_log", "facebook素材商店广告加载成功");
			// Drops callbacks from a NativeAd that a newer initNativeAd call has already replaced.
			if (mNativeAd == null || mNativeAd != ad) {
				return;
			}
			if (loadAdNumber>0) {
				if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
					ToastUtils.showToast("fb素材商店广告：成功");
				}
			}
			loadAdNumber++;


			LogUtils.debug(TAG, "Facebook init sucess");
			setIsLoaded(true);

			MobclickAgent.onEvent(mContext,"FACEBOOK_MATERIAL_ADS_LOADADS_SUCCESSFUL",AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "fb_def");
		}

		@Override
		public void onAdClicked(Ad arg0) {
			LogUtils.log("video_show_ad_log", "facebook素材商店广告点击");
			LogUtils.debug(TAG," facebook click");
			MobclickAgent.onEvent(mContext,"CLICK_MATERIAL_STORE_FACEBOOK_AD",AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_ONCLICK_SUCCESS", "fb_def");
			// The service is started from the stored context with isIncentiveAd false.
			Intent mIntent = new Intent(mContext, AdsService.class);
			mIntent.putExtra("isIncentiveAd", false);
			mContext.startService(mIntent);
		}

		@Override
		public void onLoggingImpression(Ad arg0) {

		}
	};

	public void initNativeAd(Context context, int palcement_id_version,String adid) {
		try{
			mContext = context;
			//判断是否传入广告id，如果是空字符串，按原方式
			String admobAdid = AdUnitIds.getInstance().getFacebookPlacementId("Material_list_DEF");

			LogUtils.log("video_show_ad_log", "facebook素材列表广告初始化并加载物料");

			// Resolved only while mPalcementId is still empty. After that the first choice sticks:
			// a non-empty adid, or else the AdUnitIds id for "Material_list_DEF".
			mPalcementId= (this.mPalcementId.equals(""))?getAdId(adid,admobAdid):this.mPalcementId;
			// A new NativeAd is built on every call, and its result arrives later through
			// mAdListener.
			mNativeAd = new NativeAd(context, mPalcementId);
			mNativeAd.setAdListener(mAdListener);
			mNativeAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取下一个广告
	 */
	public NativeAd getNextNativeAd() {
		// May return an ad that is still loading or has failed, so pair this with isLoaded.
		return mNativeAd;
	}
	public boolean isLoaded() {
		return isLoaded;
	}

	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	/** 返回广告id，如果传入的广告id非空，取传入的广告id*/
	private String getAdId(String testAdid,String adAdid){
		// Returns adAdid when testAdid is null or empty, and testAdid otherwise.
		return (testAdid==null||testAdid.equals(""))?adAdid:testAdid;

	}

}
