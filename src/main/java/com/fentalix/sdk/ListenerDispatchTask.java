/*
 * A Runnable that carries a package name to the view's listener; with no listener the click is
 * dropped.
 */
package com.fentalix.sdk;

/**
 * Tells the view's listener of a click, on the view's handler.
 */
class ListenerDispatchTask implements Runnable {

	final JsBridge bridge;
	final String pkg;

	ListenerDispatchTask(JsBridge bridge, String pkg) {
		this.bridge = bridge;
		this.pkg = pkg;
	}

	@Override
	public void run() {
		if (bridge.adView.listener != null)
			bridge.adView.listener.onAdClick(pkg);
	}
}
