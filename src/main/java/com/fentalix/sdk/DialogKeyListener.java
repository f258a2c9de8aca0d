package com.fentalix.sdk;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes view key events to AdModelBridge.onKeyBack. Its return value decides whether the event is
 * consumed.
 */
final class DialogKeyListener implements View.OnKeyListener {
	
	private final AdCallbackBase keyHandler;

	private DialogKeyListener(AdCallbackBase keyHandler) {
		super();
		this.keyHandler = keyHandler;
	}
	
	public static View.OnKeyListener create(AdCallbackBase keyHandler) {
		return new DialogKeyListener(keyHandler);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		
		return AdModelBridge.onKeyBack(keyHandler, view, keyCode, event);
	}

}
