package com.fentalix.sdk;

/**
 * An SDK error, thrown and handed to listeners.
 */
public class AdError2 extends Exception {

	public static final AdError2 APP_KEY_ERROR = new AdError2("appKey is missing from the manifest meta-data");
	public static final AdError2 NO_AD_ERROR = new AdError2("no ad available");

	public AdError2(String message) {
		super(message);
	}
}
