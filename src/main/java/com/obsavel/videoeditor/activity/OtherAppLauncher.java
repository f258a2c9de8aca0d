package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the music tag screen for a result; it answers result 1 with the chosen music's path as
 * "extra_data".
 */
public class OtherAppLauncher {

    /**
     * The answer arrives in the caller's onActivityResult under the requestCode passed here.
     */
    public static void open(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, MaterialMusicAllTagActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
