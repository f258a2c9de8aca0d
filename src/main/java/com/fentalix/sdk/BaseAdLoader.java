/*
 * Base for ad loaders that gather ads from several sources and report one result per load to an
 * AdListener. loadAd checks its inputs, stores the listener, resets the source state, arms a
 * timeout and calls the subclass's doLoad. handleMessage then settles the load from message codes:
 * 0 for a loaded source, 1 for a failed source and 2 for the overall timeout. The shared
 * AdSourceManager flags hasLoaded and hasError decide the outcome: once either is set, later
 * messages return without calling the listener, so the pending timeout cannot report after a
 * success.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader implements AdLoader {

	protected AdListener adListener;
	protected AdSourceManager loadState = new AdSourceManager();

	protected final SoftReference<Context> contextRef;
	protected final String placementId;
	protected final int adCount;
	protected WeakMessageHandler handler;
	protected String adSpace;

	public BaseAdLoader(Context context, String placementId, int adCount) {

		// Only the application context is kept, so the loader does not hold on to the caller's
		// activity.
		contextRef = new SoftReference<Context>(context.getApplicationContext());
		this.placementId = placementId;
		// A count of zero or less becomes 1; for example, a loader built with adCount 0 asks for
		// one ad.
		if (adCount > 0)
			this.adCount = adCount;
		else
			this.adCount = 1;
		
		if(contextRef != null)
		Logger.enabled = SharedPrefs.getBoolean(contextRef.get(), "debug", false);

		initHandler();
	}

	private void initHandler() {

		handler = new WeakMessageHandler(this, Looper.getMainLooper());
	}

	private void startTimeout() {

		if (handler != null) {
			// The value is in seconds from the "fan_timeout" preference, defaulting to 15. A
			// stored 0 or negative value also gives 15, and 20 gives a 20000 ms delay.
			int timeout = SharedPrefs.getInt(contextRef.get(), "fan_timeout", 15);
			if (timeout <= 0)
				timeout = 15;

			// message 2: overall load timeout; a timeout still pending from an earlier load is
			// dropped so that it cannot end this one.
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, timeout * 1000);
		}
	}

	private void resetState() {

		loadState.initSources(contextRef.get());

	}

	protected void handleMessage(Message msg) {

		// The listener is only set in loadAd, so messages that arrive before any load are dropped.
		if (adListener == null) {
			return;
		}

		AdListener listener = adListener;
		if (listener == null) {
			Logger.debug("-------ad listener has release--------:" + msg.what);
			return;
		}
		List<AdSettings> resultAds = null;
		switch (msg.what) {
		case 0: {

			// Codes 0 and 1 expect the AdSource as msg.obj, because it is cast for logging.
			Logger.debug("-------adSource--------" + ((AdSource) msg.obj).toString() + "--------" + loadState.hasLoaded
					+ " :::: " + loadState.hasError);

			// A source finished: the listener is called only when the load is still open and the
			// manager has a non-null ad list. Otherwise the message is ignored, and another source
			// or the timeout may still settle the load.
			if (!loadState.hasError && !loadState.hasLoaded
					&& (resultAds = (ArrayList<AdSettings>) loadState.getAvailableAds()) != null) {
				// 有可用广告, 终止流程
				loadState.hasLoaded = true;
			} else {
				return;
			}
		}
			break;
		case 1: {

			Logger.error("-------adSource load error--------" + ((AdSource) msg.obj).toString() + "--------" + loadState.hasLoaded
					+ " :::: " + loadState.hasError);

			// A source failed: an error from the manager settles the load with onError. Failing
			// that, available ads settle it with onLoaded. With neither, the load stays open for
			// the remaining sources or the timeout.
			if (!loadState.hasError && !loadState.hasLoaded) {
				AdError errorAdInfo = loadState.getErrorInfo();
				if (errorAdInfo != null) {
					loadState.hasLoaded = true;
					listener.onError(errorAdInfo, placementId);
					return;
				} else if (loadState.getAvailableAds() != null) {
					loadState.hasLoaded = true;
					resultAds = loadState.getAvailableAds();
				} else {
					return;
				}
			} else {
				return;
			}
		}
			break;
		case 2: {
			Logger.error("-------ad all load time out --------");

			// Timeout on an open load: fallback ads are delivered if there are any, otherwise
			// NO_AD_ERROR is reported. hasError is set either way, so later source messages are
			// ignored.
			if (!loadState.hasError && !loadState.hasLoaded) {
				// 保底
				List<AdSettings> fallbackData = loadState.getFallbackAds();

				if (!OfferUtils.isEmptyList(fallbackData)) {
					loadState.hasError = true;
					listener.onLoaded(fallbackData, placementId);
				} else {
					listener.onError(AdError.NO_AD_ERROR, placementId);
				}
				loadState.hasError = true;
			}
			return;
		}
		default:
			return;
		}
		// Reached only from codes 0 and 1, after they have set hasLoaded.
		listener.onLoaded(resultAds, placementId);

	}

	/**
	 * Only logs the ad's package and type label, returning early on a null ad, a null type or a
	 * null parent.
	 */
	@Override
	public void registerView(AdSettings adSettings, View parent) {
		if(adSettings == null)
			return;
		if(adSettings.getType() == null)
			return;
		
		if(parent == null)
			return;
		
		Logger.debug("registerViewForInteraction----------------" + adSettings.getPackageName()+":::::"+adSettings.getType().getLabel());
	}

	/**
	 * Loads with an empty ad space.
	 */
	@Override
	public void loadAd(AdListener listener) {
		loadAd("", listener);
	}

	public void loadAd(String adSpace, AdListener listener) {

		// Invalid inputs are only logged: no listener is called and no timeout is armed.
		if (contextRef == null || contextRef.get() == null || TextUtils.isEmpty(placementId) || adCount <= 0 || listener == null) {
			Logger.error("load ad with invalid params");
			return;
		}

		// The listener is stored before the timeout is armed and doLoad runs, so a timeout or
		// early result has a listener to report to; any exception is only printed.
		try {
			adListener = listener;
			this.adSpace = adSpace;

			resetState();
			Logger.debug(" -------------loadAd------------ " + loadState.hasError);
			startTimeout();
			doLoad(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclasses start the actual source requests here.
	 */
	protected abstract void doLoad(AdListener listener);

}
