/*
 * A Runnable that writes one error line, which Logger.error emits even while logging is disabled.
 */
package com.fentalix.sdk;

/**
 * Posted when the device has no Android ID: logs that error.
 */
class AndroidIdErrorTask implements Runnable {

	final SdkInitializer initializer;

	AndroidIdErrorTask(SdkInitializer initializer) {
		this.initializer = initializer;
	}

	@Override
	public void run() {
		Logger.error("device info without android id is not saved");
	}
}
