package com.fentalix.sdk;

/**
 * Closes the view when its page asks to, on the view's handler.
 */
class SubmitRunnable implements Runnable {

	final JsBridge bridge;

	SubmitRunnable(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.adView.close();
	}
}
