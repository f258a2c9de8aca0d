package com.midemex.videomaster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obsavel.videoeditor.tool.LogUtils;

/**
 * Started when an ad is clicked; "isIncentiveAd" tells whether it was an incentive ad.
 */
public class AdsService extends Service {

    private static final String TAG = "AdsService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart a service with a null intent, and a missing extra reads as false,
        // so both cases are logged as non-incentive.
        boolean incentive = intent != null && intent.getBooleanExtra("isIncentiveAd", false);
        LogUtils.info(TAG, "ad clicked, incentive=" + incentive);
        // stopSelf(startId) stops the service only when no later start request is pending.
        // START_NOT_STICKY stops the system from recreating it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
