/*
 * Reads the app's own manifest meta-data through the application instance's package manager and
 * returns its channel value.
 */
package com.obsavel.videoeditor.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.midemex.videomaster.VideoEditorApplication;

public class CommonUtils {

    /** The distribution channel, from the manifest meta-data "UMENG_CHANNEL"; "" when unset. */
    public static String getChannel() {
        try {
            VideoEditorApplication app = VideoEditorApplication.getInstance();
            // Without GET_META_DATA the returned info carries no meta-data bundle.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            // Any failure in the lookup yields the same empty string as an unset key.
            return "";
        }
    }
}
