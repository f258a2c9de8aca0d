/*
 * Wraps a WebView that shows the ad page whose address the ad server returns. loadAds fetches that
 * address for an AdEventForwarder on the main thread. The page's calls arrive through JsBridge,
 * and the package-keyed adMap backs click and impression tracking. The listener hears clicks and
 * closes.
 */
package com.fentalix.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web ad view: a WebView showing the ad server's ads page, which talks back through JsBridge
 * (as "AdBridge"). Clicks and impressions are tracked through AdapterRequestHandler.
 */
public class WebAdView extends ClosableAdView {

	AdViewListener listener;
	WebView webView;
	Advertisement currentAd;
	final Handler handler = new Handler(Looper.getMainLooper());
	/** The page's ads by package name. */
	final Map<String, Advertisement> adMap = new LinkedHashMap<String, Advertisement>();
	boolean clicked;

	private final Context context;
	private final AdapterRequestHandler requestHandler;

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public WebAdView(Context context, AdViewListener listener) {
		// The application context is kept so the view holds no activity, while the WebView itself
		// is built with the given context.
		this.context = context.getApplicationContext();
		this.listener = listener;
		requestHandler = new AdapterRequestHandler(this.context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this));
		webView.addJavascriptInterface(new JsBridge(this), "AdBridge");
		webView.setOnKeyListener(ViewKeyListener.create(this));
		// Each new view replaces the static AdViewHolder.instance.
		AdViewHolder.instance = new AdViewHolder(this);
	}

	/**
	 * Asks the ad server ("ad_server" setting) for the ads page; its address, or the error, goes
	 * to an AdEventForwarder on the view's handler.
	 */
	public void loadAds() {
		final MessageListener forwarder = new AdEventForwarder(this);
		String url = SharedPrefs.getString(context, "ad_server", NativeAdLoader.DEFAULT_AD_SERVER) + "/page";
		HttpClientImpl.INSTANCE.requestAsync(url, null, null, new HttpCallback() {
			@Override
			public void onResponse(final HttpRequestRecord response) {
				// Posting to the main handler puts the forwarder's calls on the main thread,
				// whatever thread the HTTP answer arrived on; empty or failing answers become
				// NO_AD_ERROR.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccess() && !TextUtils.isEmpty(response.result))
							forwarder.onMessage(response.result.trim());
						else
							forwarder.onError(AdError.NO_AD_ERROR);
					}
				});
			}

			@Override
			public void onError(HttpRequest httpRequest, int result, Exception e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						forwarder.onError(AdError.NO_AD_ERROR);
					}
				});
			}
		});
	}

	void requestAds(String url) {
		if (webView != null)
			webView.loadUrl(url);
	}

	public View getView() {
		return webView;
	}

	public void destroy() {
		handler.post(new WebViewDestroyer(this));
	}

	/** The page's ad with this package name, else the one with this landing URL, else null. */
	Advertisement findAd(String key) {
		if (TextUtils.isEmpty(key))
			return null;
		// Example: with ads keyed a and b, where b's landing URL is u, findAd("u") misses the map
		// and finds b by the scan below.
		Advertisement ad = adMap.get(key);
		if (ad != null)
			return ad;
		for (Advertisement candidate : adMap.values()) {
			if (key.equals(candidate.getLandingUrl()))
				return candidate;
		}
		return null;
	}

	/** Keeps the ads of the page's JSON array, in place of the ones before. */
	void parseAdList(String json) {
		// The map is cleared first, so a null or empty array leaves no ads. Ads without a package
		// are skipped, and a later ad with the same package replaces the earlier one. Malformed
		// JSON throws from Gson after the clear.
		adMap.clear();
		Advertisement[] ads = new Gson().fromJson(json, Advertisement[].class);
		if (ads == null)
			return;
		for (Advertisement ad : ads) {
			if (ad != null && ad.getPkg() != null)
				adMap.put(ad.getPkg(), ad);
		}
	}

	void trackClick(String pkg, boolean clicked) {
		Advertisement ad = findAd(pkg);
		if (ad == null)
			return;
		// An unknown package changes nothing; otherwise the ad is marked clicked and its click URL
		// is requested.
		this.clicked = clicked;
		ad.clickState = 1;
		requestHandler.send(new AdUrlModel(ad.getClickUrl()));
	}

	/** Tracks the current ad's impression; its secondary URL is the impression tracker. */
	void trackImpression(String url) {
		if (currentAd != null)
			requestHandler.send(new AdUrlModel(currentAd.getSecondaryUrl()));
	}

	@Override
	void close() {
		if (listener != null)
			listener.onAdClose();
		// The listener hears the close before destruction is posted.
		destroy();
	}

	/** The back key closes the view; other keys are not consumed. */
	static boolean onKeyBack(ClosableAdView keyHandler, View view, int keyCode, KeyEvent event) {
		// Both the press and the release of back are consumed so that nothing else handles either,
		// but only the release closes, so each press closes once.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		if (event.getAction() == KeyEvent.ACTION_UP)
			keyHandler.close();
		return true;
	}
}
