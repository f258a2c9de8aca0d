/*
 * Filled by AdResponseParser.parseOffers, which leaves content as empty text, never null, when the
 * offer has none.
 */
package com.fentalix.sdk;

/**
 * One offer of an ad server response: content is one native ad's JSON in Base64.
 */
public class AdOffer {
	public String content;
}
