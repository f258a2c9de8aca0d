package com.obsavel.videoeditor.util;

import android.os.Build;

public class AnalyticsUtils {

    /** The device label that analytics events carry: model and Android version. */
    public static String getEventLabel() {
        // Joins model and Android release with "_", giving for example a model followed by "_9".
        return Build.MODEL + "_" + Build.VERSION.RELEASE;
    }
}
