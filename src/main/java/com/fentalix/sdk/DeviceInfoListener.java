/*
 * AppInitializer calls it on the object that SdkInitializer.getInstance returns.
 */
package com.fentalix.sdk;

/**
 * Receives the device info once AppInitializer has collected it.
 */
public interface DeviceInfoListener {

	void saveDeviceInfo(DeviceInfo deviceInfo);
}
