/*
 * Adapts a ClosableAdView to View.OnKeyListener and leaves the decision to WebAdView.onKeyBack.
 */
package com.fentalix.sdk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes view key events to WebAdView.onKeyBack. Its return value decides whether the event is
 * consumed.
 */
final class ViewKeyListener implements View.OnKeyListener {
	
	private final ClosableAdView keyHandler;

	private ViewKeyListener(ClosableAdView keyHandler) {
		super();
		this.keyHandler = keyHandler;
	}
	
	public static View.OnKeyListener create(ClosableAdView keyHandler) {
		return new ViewKeyListener(keyHandler);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		
		// Returning true consumes the key, so the back key never reaches the view's own handling.
		return WebAdView.onKeyBack(keyHandler, view, keyCode, event);
	}

}
