/*
 * Requests a placement's native ads and reports through the loader's handler as the INMOBI source.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/**
 * The SDK's native ad loader: fetches the offers from the ad server, whose address is the
 * "ad_server" setting, and parses them with NativeAdParser.
 */
public class NativeAdLoader extends BaseAdLoader {

	static final String DEFAULT_AD_SERVER = "http://127.0.0.1:8091";

	public NativeAdLoader(Context context, String placementId, int adCount) {
		super(context, placementId, adCount);
	}

	@Override
	protected void doLoad(AdListener listener) {
		// Captures the current load state so that this response updates the load that started it.
		final AdSourceManager state = loadState;
		// For placement home and adCount 3, this appends /offers?placement=home&count=3 to the
		// ad_server address.
		String url = Uri.parse(SharedPrefs.getString(contextRef.get(), "ad_server", DEFAULT_AD_SERVER)).buildUpon()
				.appendPath("offers").appendQueryParameter("placement", placementId)
				.appendQueryParameter("count", String.valueOf(adCount)).build().toString();
		HttpClientImpl.INSTANCE.requestAsync(url, null, null, new HttpCallback() {
			@Override
			public void onResponse(HttpRequestRecord response) {
				try {
					// A non-success status, a parse failure or an empty list all end in fail.
					List<NativeAd> ads = response.isSuccess() ? new NativeAdParser().parseNativeAds(response.result) : null;
					if (!OfferUtils.isEmptyList(ads)) {
						state.onSourceLoaded(AdSource.INMOBI, ads);
						// The callback runs on an HTTP worker thread; the handler moves the
						// outcome onto its looper, as message 0 for success and 1 for failure.
						handler.obtainMessage(0, AdSource.INMOBI).sendToTarget();
						return;
					}
				} catch (Exception e) {
					Logger.error("parse ads failed " + e.getMessage());
				}
				fail(state);
			}

			@Override
			public void onError(HttpRequest httpRequest, int result, Exception e) {
				fail(state);
			}
		});
	}

	private void fail(AdSourceManager state) {
		state.onSourceFailed(AdSource.INMOBI, AdError.NO_AD_ERROR);
		handler.obtainMessage(1, AdSource.INMOBI).sendToTarget();
	}
}
