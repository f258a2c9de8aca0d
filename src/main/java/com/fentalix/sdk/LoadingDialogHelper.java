/*
 * Shows and hides a cancelable, dimmed loading dialog tied to an activity. The dialog is built
 * once in the constructor from the referenced context, and a back-key listener holding this helper
 * is attached to it. Show and dismiss act only while that activity is not finishing. Failures in
 * building, showing or dismissing are printed and otherwise ignored.
 */
package com.fentalix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.SoftReference;

public class LoadingDialogHelper {

	/**
	 * Stays null when building failed or the reference was empty; show and dismiss then do
	 * nothing.
	 */
	private Dialog loadingDialog = null;

	private Activity activity ;
	
	/**
	 * Kept here for the back-key listener, which is built with this helper.
	 */
	ClickResetCallback callback;
	
	private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	public LoadingDialogHelper(SoftReference<Context> weakTarget, ClickResetCallback callback) {
		super();
		
		this.callback = callback;
		
		createDialog(weakTarget);
	}

	private void createDialog(SoftReference<Context> weakTarget) {

		try {
			
			Logger.debug(" ------ init ----- "+weakTarget.get());

			// A cleared reference leaves both the dialog and the activity null.
			if (weakTarget.get() == null)
				return;

			// A context that is not an Activity fails this cast, and the catch leaves
			// loadingDialog null.
			activity = (Activity) weakTarget.get();

			loadingDialog = new Dialog(weakTarget.get(), R.style.custom_pd);

			loadingDialog.setTitle("");
			loadingDialog.setContentView(R.layout.view_loading);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(true);
			loadingDialog.setOnKeyListener(keyListener);

			Window window = loadingDialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams params = window.getAttributes();
				// Dims the content behind the dialog to 0.68 of full dimming.
				params.dimAmount = 0.68f;
				window.setAttributes(params);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	public Dialog getDialog() {
		return loadingDialog;
	}


	public void showDialog() {

		try {
			
			Logger.debug(" ---------show-------  "+loadingDialog+" ::: "+((loadingDialog != null)?loadingDialog.isShowing():" null "));
			
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				
				Logger.debug(" ---------show---activity----  "+activity+" ::: "+((activity != null)?activity.isFinishing():" null "));
				
				// Showing a dialog over a finishing activity can throw a window error, so the show
				// is skipped.
				if (activity != null && !activity.isFinishing()) {
					loadingDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void dismissDialog() {

		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				// For a finishing activity the dismiss is skipped, leaving the dialog to go with
				// the activity's window.
				if (activity != null && !activity.isFinishing()) {
					loadingDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
