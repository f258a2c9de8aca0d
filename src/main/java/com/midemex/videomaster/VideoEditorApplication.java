/*
 * Sets up process-wide state when the app starts: package name, language, version and the image
 * loader. It keeps itself in a static field so any code can reach the application context. Other
 * code reads the static fields directly, so it must run after onCreate. Local data is built on
 * first demand, and exitToHome unwinds the tracked screens back to the launcher screen.
 */
package com.midemex.videomaster;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsavel.videoeditor.AppActivityTracker;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The application. Image loading goes through Universal Image Loader, set up at start.
 */
public class VideoEditorApplication extends Application {

    private static VideoEditorApplication instance;

    /**
     * These stay empty until onCreate fills them. pkgName also decides isLiteVersion, and a failed
     * package lookup leaves versionName and versionCode at these defaults.
     */
    public static String pkgName = "";
    public static String versionName = "";
    public static int versionCode = 0;
    /** The device's language, as the app server takes it. */
    public static String lang = "";
    /** Told on every screen's resume, when set. */
    public static ResumeHandler resumeHandler;
    /** Set while the material screens that show the pro ad are of that kind. */
    public static boolean isMaterialMs = false;
    public static boolean isMaterialTheme = false;

    /** Set once a material pro ad has been clicked. */
    public boolean adClicked = false;
    private String powerAdLoadStatus;
    private String powerAdLoadTime;
    private DataManager dataManager;

    public interface ResumeHandler {
        void refresh(Object data, boolean resumed);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pkgName = getPackageName();
        // Takes the first locale of the configuration, the user's top language preference, as a
        // language code such as "en".
        lang = getResources().getConfiguration().getLocales().get(0).getLanguage();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(pkgName, 0);
            versionName = info.versionName;
            // getLongVersionCode keeps the major version above bit 32; the cast keeps only the low
            // 32 bits, which is the plain versionCode.
            versionCode = (int) info.getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // loadImage below goes through this same singleton, so it needs this init to have run
        // first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static VideoEditorApplication getInstance() {
        return instance;
    }

    /**
     * Throws if called before onCreate, because instance is still null then.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls share one DataManager, and so one database
     * helper.
     */
    public synchronized DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new DataManager(this);
        }
        return dataManager;
    }

    /** Back to the app's home screen, the launcher, closing the screens above it. */
    public static void exitToHome(Activity activity) {
        // The launch intent names the launcher screen. It can be null when the package has none;
        // then every tracked screen is closed and nothing is started.
        Intent home = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        for (Activity screen : AppActivityTracker.getInstance().getActivities()) {
            // Skips the calling screen, which is finished last, and the launcher screen, which
            // stays so it can be brought forward. Example: with Home, Edit and Export open and the
            // call coming from Export, Edit is finished here, Export after the loop, and Home
            // comes back.
            if (screen != activity
                    && (home == null || !home.getComponent().equals(screen.getComponentName()))) {
                screen.finish();
            }
        }
        activity.finish();
        if (home != null) {
            // CLEAR_TOP with SINGLE_TOP reuses the existing launcher screen instead of creating a
            // second one, and delivers the intent to its onNewIntent.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(home);
        }
    }

    /** True when the activity can no longer show anything: gone, finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isLiteVersion() {
        // Example: a package name ending in ".lite" gives true. Before onCreate pkgName is empty,
        // so this gives false.
        return pkgName.endsWith(".lite");
    }

    public static boolean isNormalVersion() {
        return !isLiteVersion();
    }

    /** The power ad's last load result and time, kept for the app; nothing in this layer reads them. */
    public void setPowerAdLoadStatus(String status) {
        powerAdLoadStatus = status;
    }

    public void setPowerAdLoadTime(String time) {
        powerAdLoadTime = time;
    }

    /**
     * Loads asynchronously; the loader decodes the image to about targetSize and reports the
     * result through the listener.
     */
    public void loadImage(String url, ImageSize targetSize, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, targetSize, listener);
    }
}
