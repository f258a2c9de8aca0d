/*
 * Reads ANDROID_ID on construction and saves it through the SdkInitializer instance; the id is
 * null when the setting is unset.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Collects the device info and hands it to the SDK's DeviceInfoListener.
 */
class AppInitializer {

	AppInitializer(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		DeviceInfoListener listener = SdkInitializer.getInstance(context);
		listener.saveDeviceInfo(new DeviceInfo(androidId));
	}
}
