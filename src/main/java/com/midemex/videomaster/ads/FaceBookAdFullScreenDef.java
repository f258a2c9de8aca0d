/*
 * Loads a second Facebook native ad for the exporting full-screen slot, using its own TAG and
 * placement key, and requests the ad's images. A lazily created single instance resolves the
 * placement id once, taking apiAdId or the AdUnitIds key under Exporting_Ad_DEF, and each
 * initNativeAd builds a new NativeAd that uses the shared listener. On success it sets isLoaded,
 * chains the icon and cover image requests, and sends the same ad_full_screen_re broadcast as the
 * non-default loader, so receivers cannot tell the two apart from the intent. On failure, and
 * whenever the ad is taken through getNextNativeAd, it clears isLoaded and calls
 * FullScreenAdHandle's initAd.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.ads.AdUnitIds;
import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.handle.FullScreenAdHandle;

public class FaceBookAdFullScreenDef 
{
	private static final String TAG = "Exporting_Ad_DEF";
	private static FaceBookAdFullScreenDef mFaceBookNativeAd = null;
	
	private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_PLACEMENT_ID_NORMAL";
	private Context mContext = null;
	private NativeAd mNativeAd = null;
	private boolean isLoaded = false;
	public String mPalcementId = "";
	public NativeAd ad;
	
	/**
	 * Creates the instance on first use and returns the same one afterwards, with no locking.
	 */
	public static FaceBookAdFullScreenDef getInstace() {
		if (mFaceBookNativeAd == null) {
			mFaceBookNativeAd = new FaceBookAdFullScreenDef();
		}
		return mFaceBookNativeAd;
	}

	public void initNativeAd(Context context, int type, String apiAdId) {
		this.mContext = context;
		String key = AdUnitIds.getInstance().getFacebookPlacementId(TAG);
			
		// Keeps the first non-empty id for every later call, so a new apiAdId is ignored once one
		// has been stored.
		mPalcementId = mPalcementId.equals("") ? getAdId(apiAdId, key) : mPalcementId;
		
		// Attaches the listener and starts the load
		mNativeAd = new NativeAd(context,mPalcementId);
		mNativeAd.setAdListener(mAdListener);
		mNativeAd.loadAd();
	}
	
	/**
	 * Requests the image and discards every result, and it skips null or empty urls without
	 * calling the loader.
	 */
	private void loadImage(final String imageUrl){
		if(TextUtils.isEmpty(imageUrl)){
			return;
		}
		
		VideoEditorApplication.getInstance().loadImage(imageUrl, null, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}

	/**
	 * Clears isLoaded and starts the next load through FullScreenAdHandle before returning the
	 * current reference. The flag becomes true again only after a later successful load.
	 */
	public NativeAd getNextNativeAd() {
		setIsLoaded(false);
		FullScreenAdHandle.getInstance().initAd();
		return mNativeAd;
	}

	private AdListener mAdListener = new AdListener() {

		@Override
		public void onError(Ad ad, AdError error) {
			//广告加载失败
			MobclickAgent.onEvent(mContext, "ADS_EXPORT_PAGE_INIT_FAIL","facebook_def");
			setIsLoaded(false);
		    LogUtils.info(TAG,"FaceBook_def onAdError "+"errorCode:"+error.getErrorCode()+" errorMsg:"+error.getErrorMessage());
		    // The flag is cleared before FullScreenAdHandle is called again.
		    FullScreenAdHandle.getInstance().initAd();
		}

		@Override
		public void onAdLoaded(Ad ad) {
			// Only the ad most recently created by initNativeAd can mark the slot loaded.
			if (mNativeAd != null && mNativeAd == ad) {
				LogUtils.info(TAG, "facebook_def success");
				// The label facebook_def separates this loader's events from the non-default
				// loader's, which share the same event names.
				MobclickAgent.onEvent(mContext, "ADS_EXPORT_PAGE_INIT_SUCCESS","facebook_def");
				setIsLoaded(true);
				// Read once here so that all three icon outcomes start the same cover request.
				String ImageUrl = mNativeAd.getAdCoverImage() == null?" ":mNativeAd.getAdCoverImage().getUrl();
				// Loads the icon first, then the cover image whatever the icon's outcome
				VideoEditorApplication.getInstance().loadImage(mNativeAd.getAdIcon().getUrl(), null, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						loadImage(ImageUrl);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						loadImage(ImageUrl);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						loadImage(ImageUrl);
					}
				});
				// Broadcasts as soon as the icon request is issued, before either image finishes
				// loading.
				mContext.sendBroadcast(new Intent("ad_full_screen_re"));
			}
		}

		@Override
		public void onAdClicked(Ad arg0) {
			//广告点击
			MobclickAgent.onEvent(mContext, "ADS_EXPORT_PAGE_ONCLICK_SUCCESS","facebook_def");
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
	 * Returns def for a null or empty get, and get otherwise.
	 */
	private String getAdId(String get, String def) {
		if (get == null || get.equals("")) {
			return def;
		}
		return get;
	}
}
