/*
 * Receives package-added broadcasts and reports each installed package name to analytics under
 * "APP_INSTALLED".
 */
package com.obsavel.videoeditor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsavel.videoeditor.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * An app was installed: counted for the app's install analytics.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent data has the form package:name, so getSchemeSpecificPart returns just the
        // name, for example "com.example.app". Missing data gives null, which is logged and sent
        // as is.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        LogUtils.debug("AppInstallReceiver", "package added: " + pkg);
        MobclickAgent.onEvent(context, "APP_INSTALLED", pkg);
    }
}
