/*
 * A process-wide singleton that becomes the default uncaught-exception handler and chains to the
 * handler it replaced.
 */
package com.fentalix.sdk;

import android.content.Context;

/**
 * Logs an uncaught exception, then passes it on to the handler that was installed before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

	private static AppCrashHandler instance;
	private Thread.UncaughtExceptionHandler previous;

	private AppCrashHandler() {
	}

	public static synchronized AppCrashHandler getInstance(Context context) {
		if (instance == null)
			instance = new AppCrashHandler();
		return instance;
	}

	public void registerHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed keeps previous from pointing at this handler, which
		// would make uncaughtException call itself forever.
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Logger.error("uncaught exception in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
		// With no earlier handler, the exception goes no further than the log.
		if (previous != null)
			previous.uncaughtException(thread, throwable);
	}
}
