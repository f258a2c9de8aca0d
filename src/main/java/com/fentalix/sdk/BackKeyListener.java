/*
 * Handles the dialog's back key: on release it dismisses the dialog, then notifies the helper's
 * callback when one is set.
 */
package com.fentalix.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key dismisses the loading dialog and tells the helper's callback.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

	final LoadingDialogHelper helper;

	BackKeyListener(LoadingDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release is consumed; the press and other keys pass on.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP)
			return false;
		helper.dismissDialog();
		if (helper.callback != null)
			helper.callback.onClickReset();
		return true;
	}
}
