/*
 * A Runnable that calls close on the bridge's view, which notifies its listener and then destroys
 * the view.
 */
package com.fentalix.sdk;

/**
 * Closes the view when its page asks to, on the view's handler.
 */
class CloseViewTask implements Runnable {

	final JsBridge bridge;

	CloseViewTask(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.adView.close();
	}
}
