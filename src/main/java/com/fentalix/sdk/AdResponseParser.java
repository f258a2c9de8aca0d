/*
 * Builds one AdOffer per JSON object in a response's offers array.
 */
package com.fentalix.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "offers" array of an ad server response, the offers of the given source and type. A
 * response that is not JSON throws.
 */
public class AdResponseParser {

	public static List<AdOffer> parseOffers(String response, AdSource source, AdType type) throws Exception {
		// A response with no offers array gives an empty list, not an error.
		JSONArray offers = new JSONObject(response).optJSONArray("offers");
		List<AdOffer> list = new ArrayList<AdOffer>();
		if (offers == null)
			return list;
		for (int i = 0; i < offers.length(); i++) {
			// Non-object entries are skipped, so [{},7] yields one offer whose content is empty
			// text.
			JSONObject offer = offers.optJSONObject(i);
			if (offer == null)
				continue;
			AdOffer config = new AdOffer();
			config.content = offer.optString("content");
			list.add(config);
		}
		return list;
	}
}
