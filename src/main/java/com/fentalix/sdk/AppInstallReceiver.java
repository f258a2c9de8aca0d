/*
 * Checks for a package at an exact version code, and schedules another check while it is absent.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Waits for an app to be installed at a version code, checking again while retries remain.
 */
public class AppInstallReceiver {

	static final long RETRY_DELAY_MS = 5000;

	public static void runReplaceTask(Context context, String packageName, int versionCode, String apkPath,
			int retryCount) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// A different installed version counts as not done and falls through to the retry.
			if (info.versionCode == versionCode) {
				Logger.debug("installed " + packageName + " " + versionCode);
				return;
			}
		} catch (Exception e) {
			Logger.debug("not installed yet " + packageName + " from " + apkPath);
		}
		// Each retry posts to the main looper with one fewer retry, so retryCount 3 allows three
		// more checks, 5 s apart.
		if (retryCount > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(
					AppInstallTask.create(context, packageName, versionCode, apkPath, retryCount - 1), RETRY_DELAY_MS);
		}
	}
}
