/*
 * BackKeyListener calls onClickReset after it has dismissed the dialog.
 */
package com.fentalix.sdk;

/**
 * The caller's callback of a loading dialog, told when the back key dismisses it.
 */
public interface ClickResetCallback {

	void onClickReset();
}
