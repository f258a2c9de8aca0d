/*
 * Loads and holds one Facebook native ad for the material list, as a lazily created shared
 * instance. initNativeAd picks a placement id, builds a NativeAd and starts loading it. The
 * anonymous listener then records the outcome in isLoaded and sends analytics events, and on error
 * it calls MaterialListAdHandle.getInstance().initAd(). Callers read the result through isLoaded
 * and getNextNativeAd, so both reflect the latest load only after its callback has run.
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

public class FaceBookAdMaterialList {
	private static final String TAG = "Material_list";
	/**
	 * Created on the first getInstace call and kept for the life of the process, so the listener,
	 * context and cached placement id are shared by all callers.
	 */
	private static FaceBookAdMaterialList sFaceBookAdMaterialList = null;
	private NativeAd mNativeAd;
	public final String PLACEMENT_ID_NORMAL = "FB_MATERIAL_LIST_PLACEMENT_ID";
	public String mPalcementId = "";
	private Context mContext;
	/**
	 * Counts every load callback, errors and successes alike. The debug toast appears only when
	 * the count is already above zero, so the first outcome never shows one. Example: an error at
	 * 0 shows no toast and sets it to 1, and a later success then toasts.
	 */
	private int loadAdNumber =0;
	public static FaceBookAdMaterialList getInstace()
	{
		if(sFaceBookAdMaterialList==null)
		{
			sFaceBookAdMaterialList = new FaceBookAdMaterialList();
		}
		return sFaceBookAdMaterialList;
	}
	
	private  boolean isLoaded = false;//是否加载成功
	
	/** 广告监听 */
	private AdListener mAdListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
		// facebook 广告加载提示
			if (loadAdNumber>0) {
				if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
					ToastUtils.showToast("fb素材商店广告：失败");
				}
			}
			loadAdNumber++;

			LogUtils.debug("materialList", "facebook素材列表广告加载失败" + error.getErrorMessage());
			LogUtils.log("video_show_ad_log", "facebook素材列表广告加载失败");
			// Clears the flag so that callers of isLoaded stop treating an earlier loaded ad as
			// usable.
			setIsLoaded(false);

			LogUtils.log(TAG, "Native ads manager failed to load" + error.getErrorMessage());
			MobclickAgent.onEvent(mContext,"FACEBOOK_MATERIAL_ADS_LOADADS_FAILED",error.getErrorMessage()+"="+AnalyticsUtils.getEventLabel());

			MobclickAgent.onEvent(mContext,"ADS_MATERIAL_LIST_INIT_FAIL", "fb");

			// Control returns to the handle after each failure, and the handle decides what to
			// load next.
			MaterialListAdHandle.getInstance().initAd();

		}

		@Override
		public void onAdLoaded(Ad ad) {
		// facebook 广告加载提示
			LogUtils.log("video_show_ad_log", "facebook素材商店广告加载成功");
			// Ignores callbacks for any ad other than the current mNativeAd, such as one replaced
			// by a later initNativeAd call before it finished loading.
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
			MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_INIT_SUCCESS", "fb");
		}

		@Override
		public void onAdClicked(Ad arg0) {
			LogUtils.log("video_show_ad_log", "facebook素材商店广告点击");
			LogUtils.debug(TAG," facebook click");
			MobclickAgent.onEvent(mContext,"CLICK_MATERIAL_STORE_FACEBOOK_AD",AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_MATERIAL_LIST_ONCLICK_SUCCESS", "fb");
			// Starts AdsService with isIncentiveAd set to false, using the context stored by the
			// most recent initNativeAd.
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
			String admobAdid = AdUnitIds.getInstance().getFacebookPlacementId("Material_list");

			LogUtils.log("video_show_ad_log", "facebook素材列表广告初始化并加载物料");
			// The id is fixed on the first call. A non-empty adid wins, otherwise the AdUnitIds
			// value is used. Example: a first call with "" stores the AdUnitIds id, and a later
			// call with "X" still reuses that stored id.
			mPalcementId= (this.mPalcementId.equals(""))?getAdId(adid,admobAdid):this.mPalcementId;
			// Each call replaces the previous NativeAd with a fresh one, and loadAd reports back
			// asynchronously through mAdListener.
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
		// Returns the latest ad whether or not it has finished loading, so check isLoaded first.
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
		// A null adid and an empty one both fall through to the default id.
		return (testAdid==null||testAdid.equals(""))?adAdid:testAdid;

	}

}
