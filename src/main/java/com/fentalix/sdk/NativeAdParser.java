/*
 * Turns an ad response into native ads. Offers are parsed for the InMobi source and native type,
 * and each offer's content is Base64-decoded into JSON whose fields are copied into a NativeAd.
 * Offers that are null or have no content are skipped. An empty response or no offers gives null,
 * while malformed JSON or a missing landingURL throws and discards the whole batch.
 */
package com.fentalix.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdParser {

	/**
	 * Parses the InMobi native ads contained in the given response.
	 */
	public List<NativeAd> parseNativeAds(String response) throws Exception {

		if (TextUtils.isEmpty(response)) {
			return null;
		}

		List<AdOffer> offersList = AdResponseParser.parseOffers(response, AdSource.INMOBI,
				AdType.Natived);

		if (offersList == null || offersList.isEmpty()) {
			return null;
		}

		List<NativeAd> ads = new ArrayList<NativeAd>();
		for (AdOffer offer : offersList) {
			if (offer == null)
				continue;
			if (TextUtils.isEmpty(offer.content)) {
				continue;
			}
			// The decoded bytes become a string in the platform's default charset.
			byte[] bytes = Base64.decode(offer.content, Base64.DEFAULT);
			Logger.debug("content ------------------ " + new String(bytes));

			JSONObject jsonObject = new JSONObject(new String(bytes));
			if (jsonObject == null) {
				return null;
			}
			NativeAd ad = new NativeAd();

			Logger.debug("content ----  " + jsonObject);
			ad.title = jsonObject.optString("title");
			ad.description = jsonObject.optString("description");
			// Icon and screenshots must be JSON objects, because getJSONObject throws for any
			// other value.
			if (jsonObject.has("icon")) {
				JSONObject icon = jsonObject.getJSONObject("icon");
				ad.iconUrl = icon.optString("url");
			}
			if (jsonObject.has("screenshots")) {
				JSONObject screenshots = jsonObject.getJSONObject("screenshots");
				ad.imageUrl = screenshots.optString("url");
			}

			// 落地页
			ad.action = jsonObject.optString("landingURL");
			// optString gives empty strings for missing keys, and optDouble gives NaN when there
			// is no rating.
			ad.actionText = jsonObject.optString("cta");
			ad.star = jsonObject.optDouble("rating");

			// This check runs after the fields are filled, but throwing still drops every ad
			// parsed so far.
			if (!jsonObject.has("landingURL")) {
				throw new Exception("inmobi ads with no clickurl");
			}

			ad.placementId = jsonObject.optString("landingURL");

			Logger.error("landingURL=" + ad.placementId);

			// Event key "18" fills impressionTrackers and "8" fills clickTrackers, each from its
			// urls array; a missing key leaves that array unset.
			if (jsonObject.has("eventTracking")) {
				JSONObject tracking = jsonObject.getJSONObject("eventTracking");
				if (tracking.has("18")) {
					JSONArray jimp = tracking.getJSONObject("18").getJSONArray("urls");
					String[] imp = new String[jimp.length()];
					for (int j = 0; j < jimp.length(); j++) {
						imp[j] = jimp.getString(j);
					}
					ad.impressionTrackers = imp;
				}
				if (tracking.has("8")) {
					JSONArray jclick = tracking.getJSONObject("8").getJSONArray("urls");
					String[] click = new String[jclick.length()];
					for (int i = 0; i < jclick.length(); i++) {
						click[i] = jclick.getString(i);
					}
					ad.clickTrackers = click;
				}
			}

			ads.add(ad);
		}

		// Can be an empty list when every offer was null or had empty content.
		return ads;
	}
}
