/*
 * Common base for the app's screens that ties each activity's lifecycle to tracking and analytics.
 * onCreate registers the activity with AppActivityTracker and ActivityStateHelper, and logs a page
 * event named after the subclass. onResume refreshes app state, resets finishing, pings the
 * application's resumeHandler and clears the badge once if the notified flag is set. onDestroy
 * unregisters the activity from the tracker, and finish reports to ActivityStateHelper. Subclasses
 * that call registerInstallReceivers must pair it with unregisterInstallReceivers.
 */
package com.obsavel.videoeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.AppActivityTracker;
import com.obsavel.videoeditor.SettingsCache;
import com.obsavel.videoeditor.receiver.AppInstallReceiver;
import com.obsavel.videoeditor.receiver.BaiduAdInstallReceiver;
import com.obsavel.videoeditor.tool.LogUtils;
import com.obsavel.videoeditor.util.AppStateUtils;
import com.obsavel.videoeditor.util.BadgeUtils;
import com.midemex.videomaster.VideoEditorApplication;

public class BaseActivity extends AppCompatActivity {
    /** 当前活动中的Activity */
    public static Context currentActivity;
    /**
     * True from finish() until the next onResume sets it back to false.
     */
    public boolean finishing;
    private static final String TAG = BaseActivity.class.getSimpleName();
    private AppInstallReceiver appInstallReceiver;
    private BaiduAdInstallReceiver baiduInstallReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityTracker.getInstance().onActivityCreated(this);
        // The event id comes from the runtime subclass; for example AudioPickerActivity logs
        // "INTO_PAGE_AudioPickerActivity".
        MobclickAgent.onEvent(this, "INTO_PAGE_" + getClass().getSimpleName());
        supportRequestWindowFeature(1);
        ActivityStateHelper.onActivityStart(this);
        // Static reference to the most recently created or resumed activity; onDestroy clears it
        // if it is still this one.
        currentActivity = this;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is set after super.finish, and ActivityStateHelper is told that this activity
        // is finishing.
        finishing = true;
        ActivityStateHelper.onActivityFinish(this, false);

    }

    /**
     * Re-entry guard; it is set and cleared within the same synchronous block in onResume.
     */
    private boolean badgeChecking = false;

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        AppStateUtils.refresh();
        MobclickAgent.onResume(this);
        finishing = false;
        if (VideoEditorApplication.resumeHandler != null) {
            VideoEditorApplication.resumeHandler.refresh(null, true);
        }
        // The stored flag is cleared first, so later resumes skip this block until something sets
        // it again; the badge is then cleared and the event logged once.
        if (SettingsCache.isBadgeNotified(this) && !badgeChecking) {
            badgeChecking = true;
            SettingsCache.setBadgeNotified(this, false);
            MobclickAgent.onEvent(this, "BGS_BADGED_ONCLICK_APP");
            BadgeUtils.clearBadge(this);
            badgeChecking = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityTracker.getInstance().onActivityDestroyed(this);
        // The comparison stops an older activity, destroyed late, from wiping the reference to a
        // newer one.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /** Registers the package-install receivers at runtime on Android 8.0 and above; they must be unregistered by the caller. */
    protected void registerInstallReceivers() {
        // If either field is set, the receivers are already registered, so a second call returns
        // without registering them twice.
        if (appInstallReceiver != null || baiduInstallReceiver != null) {
            return;
        }

        // Below Android O nothing is registered and both fields stay null, so
        // unregisterInstallReceivers does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // register Implicit Broadcast Receiver
            final IntentFilter f = new IntentFilter();
            f.addAction(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so the filter only
            // matches when it declares that scheme.
            f.addDataScheme("package");
            appInstallReceiver = new AppInstallReceiver();
            baiduInstallReceiver = new BaiduAdInstallReceiver();
            registerReceiver(appInstallReceiver, f);
            registerReceiver(baiduInstallReceiver, f);
            LogUtils.debug(TAG, "register Implicit BroadcastReceiver: in" + getClass().getSimpleName() );
        }
    }

    protected void unregisterInstallReceivers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // unregister Implicit Broadcast Receiver
            if (appInstallReceiver != null && baiduInstallReceiver != null){
                try {
                    unregisterReceiver(appInstallReceiver);
                    unregisterReceiver(baiduInstallReceiver);
                    // Nulling both fields lets a later registerInstallReceivers call register
                    // again.
                    appInstallReceiver = null;
                    baiduInstallReceiver = null;

                    LogUtils.debug(TAG, "unregister Implicit BroadcastReceiver: " + " in" + getClass().getSimpleName() );
                } catch (Exception e) {
                    LogUtils.debug(TAG, e.toString());
                }
            }
        }
    }


}
