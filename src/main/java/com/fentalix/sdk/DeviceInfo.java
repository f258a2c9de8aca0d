/*
 * An immutable holder of one Android ID, which may be null when the device has none.
 */
package com.fentalix.sdk;

/**
 * The device info the SDK keeps, stored as JSON under "mobi_device".
 */
public class DeviceInfo {

	private final String androidId;

	public DeviceInfo(String androidId) {
		this.androidId = androidId;
	}

	public String getAndroidId() {
		return androidId;
	}
}
