/*
 * Receives package-added broadcasts and reports the package name under the separate analytics
 * event "ADS_BAIDU_APP_INSTALLED".
 */
package com.obsavel.videoeditor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videoeditor.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * An app was installed: counted for the Baidu ads' install analytics.
 */
public class BaiduAdInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getSchemeSpecificPart removes the package: scheme and keeps only the name; when the data
        // is missing, null passes through to the log and the event.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        LogUtils.debug("BaiduAdInstallReceiver", "package added: " + pkg);
        MobclickAgent.onEvent(context, "ADS_BAIDU_APP_INSTALLED", pkg);
    }
}
