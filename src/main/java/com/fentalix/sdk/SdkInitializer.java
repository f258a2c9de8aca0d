/*
 * One-time SDK setup held in a singleton. The first getInstance call stores the application
 * context, registers the crash handler, creates the shared main-thread handler, reads the app key
 * from manifest metadata into SdkState, starts AppInitializer and sets debug logging from
 * preferences. As a device-info listener, it saves received info in the config store, or posts an
 * error task when the Android ID is empty.
 */
package com.fentalix.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SdkInitializer implements DeviceInfoListener {

	private static SdkInitializer instance;
	public static Handler mainHandler;
	private static Context appContext;

	private SdkInitializer() {

	}

	/**
	 * Initialization runs at most once. A failure is only logged, and the instance is still
	 * returned. Another thread waits until the first call has finished initializing.
	 */
	public static synchronized SdkInitializer getInstance(Context ctx) {
		// The instance is set before initialize runs, so a first call with a null context leaves
		// the SDK uninitialized for every later call.
		if (instance == null) {
			synchronized (SdkInitializer.class) {
				if (instance == null) {
					instance = new SdkInitializer();
					try {
						initialize(ctx);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return instance;
	}

	private static void setDebug(boolean enabled) {
		Logger.enabled = enabled;
	}
	
	/**
	 * Any lookup failure, including a missing metadata bundle, or an empty "appKey" value throws
	 * APP_KEY_ERROR.
	 */
	private static void checkAppKey() throws AdError {

		try {
			ApplicationInfo applicationInfo = appContext.getPackageManager()
					.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
			SdkState.appKey = applicationInfo.metaData.getString("appKey");
		} catch (Exception e) {
			throw AdError.APP_KEY_ERROR;
		}

		if (TextUtils.isEmpty(SdkState.appKey)) {
			throw AdError.APP_KEY_ERROR;
		}
	}
	
	public void init() {
	}

	private static void initialize( Context ctx) {

		if (ctx == null) {
			Logger.error("ADSDK init with null context");
			return;
		}
		appContext = ctx.getApplicationContext();
		AppCrashHandler appCrashHandler = AppCrashHandler.getInstance(appContext);
		appCrashHandler.registerHandler();
		// The key check and AppInitializer run only when the static main handler is not yet set.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
			try {
				checkAppKey();
			} catch (AdError e) {
				e.printStackTrace();
				Logger.error(e.getMessage());
			}

			new AppInitializer(appContext);
		}

		// Runs even when the handler already existed, so the debug flag is re-read from
		// preferences.
		setDebug(SharedPrefs.getBoolean(appContext, "debug", false));
	}

	@Override
	public void saveDeviceInfo(DeviceInfo deviceInfo) {
		// Null device info is ignored.
		if (deviceInfo != null) {

			if (TextUtils.isEmpty(deviceInfo.getAndroidId())) {
				// Relies on mainHandler, which initialize creates.
				mainHandler.post(new AndroidIdErrorTask(this));
				return;
			}

			ConfigStore.save(appContext, "mobi_device", deviceInfo);
		}
	}
}
