/*
 * A checked exception holding a message; the two constants are shared instances that code can
 * compare by identity.
 */
package com.fentalix.sdk;

/**
 * An SDK error, thrown and handed to listeners.
 */
public class AdError extends Exception {

	public static final AdError APP_KEY_ERROR = new AdError("appKey is missing from the manifest meta-data");
	public static final AdError NO_AD_ERROR = new AdError("no ad available");

	public AdError(String message) {
		super(message);
	}
}
