/*
 * Loads an AdMob banner, a Facebook banner or a Facebook native ad into a container supplied by
 * the caller, and keeps the ad objects and load flags in static fields that every caller shares.
 * Each loader creates its ad and sets a busy flag before requesting it. When the ad loads, its
 * callback clears the flag, empties the container and adds the ad pinned to the container's
 * bottom. Native ads pass through inflated, which fills a template from the ad's metadata first.
 * disFBBannerAd and showFBBannerView later hide or reveal whichever banner views exist.
 */
package com.video.maker.master;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraBannerAdManager {
    /**
     * Every public entry point overwrites this, so the ad callbacks and inflated use whichever
     * context was passed most recently, not necessarily the one from their own call.
     */
    public static Context mContext;

    public static AdView fbAdView = null;
    public static com.google.android.gms.ads.AdView glAdViewCamera = null;
    public static NativeAd fbNativeAd = null;
    /**
     * Set to true by either banner's load callback and never cleared here; showFBBannerView
     * reveals nothing until it is true.
     */
    public static boolean bannerAdd = false;
    public static ViewGroup mViewGroup = null;

    /**
     * Shared by loadFbBannerAd and loadGlBannerAd: while either banner request is in flight, a
     * call to either method returns without doing anything. The load or error callback clears it.
     */
    public static boolean isLoading = false;
    /**
     * The native ad has its own busy flag, so a native request can run at the same time as a
     * banner request.
     */
    public static boolean isFbNativeLoading = false;

    public static void loadAd(Context context, ViewGroup viewGroup) {
        mContext = context;
        if (mContext != null) {
            // Pick the AdMob banner or the Facebook native ad with equal chance
            Random random = new Random();
            // nextInt(100) returns 0 to 99, so 0 to 49 (50 values) choose AdMob and 50 to 99
            // choose the native ad; loadFbBannerAd is never reached from here.
            int int_random = random.nextInt(100);
            if (int_random < 50) {
                loadGlBannerAd(mContext, viewGroup);
            } else {
                loadFbNativeAd(mContext, viewGroup);
            }
        }
    }

    public static void loadFbBannerAd(Context context, final ViewGroup view) {
        mContext = context;
        if (mContext != null) {
            if (!isLoading) {
                // A new view replaces the one in fbAdView on each accepted call, so hide and show
                // act on the latest banner only.
                fbAdView = new AdView(mContext, "YOUR_FB_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                isLoading = true;
                fbAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        LogUtils.LogE("FBBanner ad failed to load: " + adError.getErrorMessage());
                        isLoading = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        LogUtils.LogD("FBBanner ad is loaded and ready to be displayed!");
                        // Clearing the container first means it holds only the newly loaded ad;
                        // the bottom-alignment rule takes effect only when the container is a
                        // RelativeLayout.
                        view.removeAllViews();
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        isLoading = false;
                        bannerAdd = true;
                        view.addView(fbAdView, rlp);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbAdView.loadAd();

            }
        }
    }

    public static void loadFbNativeAd(Context context, final ViewGroup view) {
        mContext = context;
        if (mContext != null) {
            if (!isFbNativeLoading) {
                // The callback reads the static field when it fires, so it acts on the most
                // recently created native ad.
                fbNativeAd = new NativeAd(mContext, "YOUR_FB_PLACEMENT_ID");
                isFbNativeLoading = true;
                fbNativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        LogUtils.LogD("fbNativeAd ad finished downloading all assets.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        isFbNativeLoading = false;
                        LogUtils.LogE("fbNativeAd ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        LogUtils.LogD("fbNativeAd ad is loaded and ready to be displayed!");
                        isFbNativeLoading = false;
                        // Rendering happens only after a successful load, because inflated reads
                        // text and media from the ad.
                        inflated(mContext, fbNativeAd, view);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                // Request an ad
                fbNativeAd.loadAd();
            }
        }

    }


    public static void inflated(Context context, NativeAd fbNativeAdd, ViewGroup view) {
        mContext = context;
        if (mContext != null) {
            if (view != null) {
                view.removeAllViews();
            }
            // Releases any views this ad was registered with earlier, before new ones are
            // registered further down.
            fbNativeAdd.unregisterView();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating with the container as parent but without attaching lets the template get
            // suitable layout params; it is added to the container only at the end of this method.
            LinearLayout adView = (LinearLayout) inflater.inflate(com.facebook.ads.R.layout.notification_template_big_media_narrow, view, false);
            // Add the AdChoices icon
            LinearLayout native_ad_unit = (LinearLayout) adView.findViewWithTag("native_ad_unit");
            // Every view is found by tag rather than id, so the template must carry each of these
            // tags or the calls below fail on a null view.
            LinearLayout adChoicesContainer = (LinearLayout) native_ad_unit.findViewWithTag("ad_choices_container");
            // Inserting at index 0 places the AdChoices icon before any other child of its
            // container.
            AdChoicesView adChoicesView = new AdChoicesView(mContext, fbNativeAdd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = (AdIconView) native_ad_unit.findViewWithTag("native_ad_icon");
            TextView nativeAdTitle = (TextView) native_ad_unit.findViewWithTag("native_ad_title");
            MediaView nativeAdMedia = (MediaView) native_ad_unit.findViewWithTag("native_ad_media");
            TextView nativeAdSocilContext = (TextView) native_ad_unit.findViewWithTag("native_ad_social_context");
            TextView nativeAdBody = (TextView) native_ad_unit.findViewWithTag("native_ad_body");
            TextView nativeAdCallToAction = (TextView) native_ad_unit.findViewWithTag("native_ad_call_to_action");

            // Set the Text.
            nativeAdTitle.setText(fbNativeAdd.getAdvertiserName());
            nativeAdBody.setText(fbNativeAdd.getAdBodyText());
            nativeAdSocilContext.setText(fbNativeAdd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the ad has no call to action.
            nativeAdCallToAction.setVisibility(fbNativeAdd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(fbNativeAdd.getAdCallToAction());


            // Register the clickable views to the native ad instance.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdBody);
            clickableViews.add(nativeAdIcon);
            // The whole template is registered, with the media and icon views filled by the ad;
            // only title, button, body and icon respond to clicks, while the social context and
            // media views do not.
            fbNativeAdd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Added last, after every field is filled and registered, so the container never shows
            // a half-built ad.
            view.addView(adView, rlp);

        }

    }

    public static void loadGlBannerAd(Context context, final ViewGroup view) {
        mContext = context;
        if (mContext != null) {
            if (!isLoading) {
                // Like the Facebook banner, a new view replaces the previous one in the static
                // field on each accepted call.
                glAdViewCamera = new com.google.android.gms.ads.AdView(mContext);
                glAdViewCamera.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                glAdViewCamera.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                // The flag is set before the request starts so that a second call cannot start a
                // parallel request.
                isLoading = true;
                glAdViewCamera.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        LogUtils.LogD("glAdViewCamera ad is loaded and ready to be displayed!");
                        view.removeAllViews();
                        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        isLoading = false;
                        bannerAdd = true;
                        // Same placement as the Facebook banner: the container is cleared and the
                        // banner is pinned to its bottom.
                        view.addView(glAdViewCamera, rlp);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        isLoading = false;
                        // The AdMob error code is logged as a raw number.
                        LogUtils.LogE("glAdViewCamera ad failed to load: " + errorCode);

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                // A default request with no targeting options.
                AdRequest adRequest = new AdRequest.Builder().build();
                glAdViewCamera.loadAd(adRequest);
            }
        }
    }

    /**
     * Only the two banner views are hidden; a native ad added by inflated stays as it is.
     */
    public static void disFBBannerAd() {
        if (fbAdView != null) {
            fbAdView.setVisibility(View.GONE);
        }
        if (glAdViewCamera != null) {
            glAdViewCamera.setVisibility(View.GONE);
        }
    }

    public static void showFBBannerView() {
        // bannerAdd is shared, so once either banner has loaded, both banner views that exist
        // become visible, including one whose own request has not finished.
        if (fbAdView != null && bannerAdd) {
            fbAdView.setVisibility(View.VISIBLE);
        }
        if (glAdViewCamera != null && bannerAdd) {
            glAdViewCamera.setVisibility(View.VISIBLE);
        }
    }
}
