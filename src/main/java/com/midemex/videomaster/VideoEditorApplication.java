package com.midemex.videomaster;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The application. Image loading goes through Universal Image Loader, set up at start.
 */
public class VideoEditorApplication extends Application {

    private static VideoEditorApplication instance;

    public static String pkgName = "";
    /** Set while the material screens that show the pro ad are of that kind. */
    public static boolean isMaterialMs = false;
    public static boolean isMaterialTheme = false;

    /** Set once a material pro ad has been clicked. */
    public boolean adClicked = false;
    private String powerAdLoadStatus;
    private String powerAdLoadTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pkgName = getPackageName();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static VideoEditorApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static boolean isLiteVersion() {
        return pkgName.endsWith(".lite");
    }

    public static boolean isNormalVersion() {
        return !isLiteVersion();
    }

    /** The power ad's last load result and time, shown in debug builds. */
    public void setPowerAdLoadStatus(String status) {
        powerAdLoadStatus = status;
    }

    public void setPowerAdLoadTime(String time) {
        powerAdLoadTime = time;
    }

    public void loadImage(String url, ImageSize targetSize, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, targetSize, listener);
    }
}
