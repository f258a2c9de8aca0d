/*
 * Captures the arguments for one replace-install attempt so it can be posted or scheduled as a
 * Runnable; running it passes them unchanged to the install receiver's replace task.
 */
package com.fentalix.sdk;

import android.content.Context;

final class AppInstallTask implements Runnable {
	
	private final Context context;
	private final String packageName;
	private final int versionCode;
	private final String apkPath;
	private final int retryCount;

	private AppInstallTask(Context context, String packageName, int versionCode, String apkPath,
			int retryCount) {
		
		this.context = context;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.apkPath = apkPath;
		this.retryCount = retryCount;
	}
	
	/**
	 * The private constructor makes this factory the only way to build a task, and callers see
	 * only the Runnable type.
	 */
	public static Runnable create(Context context, String packageName, int versionCode, String apkPath,
			int retryCount) {
		
		return new AppInstallTask(context, packageName, versionCode, apkPath, retryCount);
	}

	@Override
	public void run() {
		AppInstallReceiver.runReplaceTask(context, packageName, versionCode, apkPath, retryCount);
	}

}
