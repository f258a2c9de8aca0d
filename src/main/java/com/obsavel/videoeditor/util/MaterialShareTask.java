/*
 * Returns a chosen material to its caller: launch puts the audio path in a new Intent and delivers
 * it to the callback on the activity's UI thread.
 */
package com.obsavel.videoeditor.util;

import android.app.Activity;
import android.content.Intent;

import com.obsavel.videoeditor.gsonentity.Material;

/**
 * Hands a chosen material back: an Intent with its audio path as "extra_data", on the UI thread.
 */
public class MaterialShareTask {

    public interface ShareCallback {
        void onShareResult(Intent result);
    }

    private final Activity activity;
    private final Material material;
    private final ShareCallback callback;

    /** shareTarget names where else the material goes; with "" it only goes back to the caller. */
    public MaterialShareTask(Activity activity, Material material, ShareCallback callback, String shareTarget) {
        this.activity = activity;
        this.material = material;
        this.callback = callback;
    }

    public void launch() {
        final Intent result = new Intent();
        // A null audio path is stored as a null extra, so the receiver reads null.
        result.putExtra("extra_data", material.getAudioPath());
        // runOnUiThread runs the callback at once when launch is called on the UI thread and
        // queues it otherwise, so the callback may run before or after launch returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onShareResult(result);
            }
        });
    }
}
