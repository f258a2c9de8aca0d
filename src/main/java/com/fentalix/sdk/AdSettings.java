/*
 * NativeAd implements it with type Natived and a null package name.
 */
package com.fentalix.sdk;

/**
 * An ad that a loader delivers.
 */
public interface AdSettings {

	AdType getType();

	String getPackageName();
}
