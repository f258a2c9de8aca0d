/*
 * Preloads a Facebook native ad for the paid-material page, together with its icon and cover
 * images, through a lazily created shared instance. initNativeAd records the screen-based image
 * size, resolves the placement id and starts the load. On success the listener accepts the ad only
 * if its call-to-action is one of three fixed labels. It then fetches the icon, and once that
 * fetch ends in any way, the cover image. Rejections and errors set isLoaded false and call
 * MaterialProAdHandle.getInstance().initAd(). Clicks set flags on this object and on the
 * application, log per-material-type events and start AdsService.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.gsonentity.Material;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.tool.ToastUtils;
import com.obsavel.videoeditor.util.AnalyticsUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.MaterialProAdHandle;
import com.midemex.videomaster.service.AdsService;

public class FaceBookAdMaterialPro {
	private static final String TAG = "MaterialDialog";

	/**
	 * Created on the first getInstace call, so listener state, flags and the placement id are
	 * shared by all users.
	 */
	private static FaceBookAdMaterialPro mFaceBookNativeAd;

	private Context mContext;

	private final String PLACEMENT_ID_NORMAL = "FB_MATERIAL_PRO_PLACEMENT_ID";
	public NativeAd ad;
	/**
	 * Public slot that the error callback resets to null.
	 */
	public Material material;
	private boolean isLoaded = false;//是否加载成功
	public String mPalcementId = "";
	/**
	 * Set to true by onAdClicked. Within the shown code nothing resets it, so it stays true after
	 * the first click.
	 */
	public boolean isOnClicked=false;
	public static FaceBookAdMaterialPro getInstace() {
		if (mFaceBookNativeAd == null) {
			mFaceBookNativeAd = new FaceBookAdMaterialPro();
		}

		return mFaceBookNativeAd;
	}

	private NativeAd mNativeAd;
	private ImageSize mImageSize;

	/**
	 * 广告监听
	 */
	private AdListener mAdListener = new AdListener() {

		@Override
		public void onError(Ad ad, AdError adError) {
			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_FB_FAILED",adError.getErrorMessage()+"="+AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_FAILED", "FB");
			// Clears the material and the loaded flag before handing control back to the handle.
			material = null;
			setLoaded(false);
			LogUtils.debug(TAG,
					"faceBook.onAdError" + " errorCode:"
							+ adError.getErrorCode() + " errorMsg:"
							+ adError.getErrorMessage());

			// Each error returns control to the pro handle to pick the next attempt.
			MaterialProAdHandle.getInstance().initAd();


		}

		@Override
		public void onAdLoaded(Ad ad) {
			// Skips callbacks from any ad other than the current mNativeAd, for example one
			// superseded by a newer initNativeAd.
			if (mNativeAd == null || mNativeAd != ad) {
				return;
			}

			// Only the exact strings "Play Game", "Install Now" and "Download" are accepted. Any
			// other label counts as not loaded and restarts the handle, so no success events or
			// image preloads follow.
			if(!mNativeAd.getAdCallToAction().equals("Play Game") && !mNativeAd.getAdCallToAction().equals("Install Now") && !mNativeAd.getAdCallToAction().equals("Download")){
				setLoaded(false);
				MaterialProAdHandle.getInstance().initAd();
				return;
			}

			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_FB_SUCCESS ",AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_SUCCESS", "FB");

			setLoaded(true);
			LogUtils.debug(TAG, "faceBook.onAdsLoaded");
			if (Tools.isDebugMode(VideoEditorApplication.getInstance())) {
				ToastUtils.showToast("开始预加载购买素材pro,Facebook激励广告的图片");
			}

			String ImageUrl = "";
			// With no cover image the URL becomes a single space rather than the cover's address.
			if (mNativeAd.getAdCoverImage() == null) {
				ImageUrl = " ";
			} else {
				ImageUrl = mNativeAd.getAdCoverImage().getUrl();
			}
			// A final copy is needed so the anonymous listener below can pass the URL on.
			final String ImageUrlTemp = ImageUrl;
			VideoEditorApplication application = VideoEditorApplication.getInstance();
			// The icon is requested first. Each of the four listener callbacks that ends the
			// request (failed, complete, cancelled) calls loadImage, so the cover loads after the
			// icon finishes however it finishes.
			application.loadImage(mNativeAd.getAdIcon().getUrl(), null, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String s, View view) {

					LogUtils.log("video_show_ad_log", "facebook素材激励广告icon预加载开始");
				}

				@Override
				public void onLoadingFailed(String s, View view,
						FailReason failReason) {

					LogUtils.log("video_show_ad_log", "facebook素材激励广告icon预加载结束");
					loadImage(ImageUrlTemp);
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {

					LogUtils.log("video_show_ad_log", "facebook素材激励广告icon预加载成功");
					loadImage(ImageUrlTemp);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

					LogUtils.log("video_show_ad_log", "facebook素材激励广告icon预加载失败");
					loadImage(ImageUrlTemp);
				}
			});

		}

		@Override
		public void onAdClicked(Ad arg0) {
            LogUtils.debug(TAG, "facebook onAdClicked");
			isOnClicked=true;
			VideoEditorApplication.getInstance().adClicked=true;
			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_FB_CLICK ",AnalyticsUtils.getEventLabel());
			MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_CLICK", "FB");

			// Only one type event is sent, checked in order: isMaterialMs first, then
			// isMaterialTheme, and the FX event otherwise.
			if (VideoEditorApplication.isMaterialMs) {
				MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_CLICK_MS", "FB");
			}else if (VideoEditorApplication.isMaterialTheme) {
				MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_CLICK_THEME", "FB");
			}else {
				MobclickAgent.onEvent(mContext, "ADS_PAGE_MATERIAL_CLICK_FX", "FB");
			}


			// Unlike the material-list ads, this intent carries no extras.
			Intent mIntent = new Intent(mContext, AdsService.class);
			mContext.startService(mIntent);
		}

		@Override
		public void onLoggingImpression(Ad arg0) {

		}
	};

	public void initNativeAd(Context context, int palcement_id_version,String adid) {

		LogUtils.debug(TAG, "faceBook.initNativeAd" + " palcement_id_version:"
				+ palcement_id_version);

		mContext = context;

		// The size spans the full screen width at half that height. Example: a 1080-pixel-wide
		// screen gives 1080 by 540.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int intScreenW = dm.widthPixels;
		mImageSize = new ImageSize(intScreenW, intScreenW/2);

		//判断是否传入广告id，如果是空字符串，按原方式
		String admobAdid = PLACEMENT_ID_NORMAL;

		// Cached after the first call. A non-empty adid is used, otherwise the PLACEMENT_ID_NORMAL
		// constant itself serves as the id.
		mPalcementId= (this.mPalcementId.equals(""))?getAdId(adid,admobAdid):this.mPalcementId;
		LogUtils.debug(TAG, "faceBook.initNativeAd" + " mPlacementId:"
				+ mPalcementId);

		// Each call replaces mNativeAd, and the result arrives asynchronously through mAdListener.
		mNativeAd = new NativeAd(context, mPalcementId);
		mNativeAd.setAdListener(mAdListener);
		mNativeAd.loadAd();

	}

	private void loadImage(final String ImageUrl) {
		// Null or empty URLs are skipped, so no request is made.
		if (TextUtils.isEmpty(ImageUrl))
			return;
		VideoEditorApplication application = VideoEditorApplication.getInstance();

		application.loadImage(ImageUrl, null, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String s, View view) {
				LogUtils.log("video_show_ad_log", "facebook素材激励广告大图预加载开始");
			}

			@Override
			public void onLoadingFailed(String s, View view,
					FailReason failReason) {
				LogUtils.log("video_show_ad_log", "facebook素材激励广告大图预加载结束");
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				LogUtils.log("video_show_ad_log", "facebook素材激励广告大图预加载成功");

			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				LogUtils.log("video_show_ad_log", "facebook素材激励广告大图预加载取消");
			}
		});

	}

	/**
	 * 取下一个广告
	 */
	public NativeAd getNextNativeAd() {
		// Returns the current ad even before loading ends, so check isLoaded first.
		return mNativeAd;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	/** 返回广告id，如果传入的广告id非空，取传入的广告id*/
	private String getAdId(String testAdid,String adAdid){
		// Falls back to adAdid when testAdid is null or empty.
		return (testAdid==null||testAdid.equals(""))?adAdid:testAdid;

	}
}
