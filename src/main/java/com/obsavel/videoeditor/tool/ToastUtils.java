/*
 * Shows short or custom toasts through the application context, so they do not hold a reference to
 * an activity.
 */
package com.obsavel.videoeditor.tool;

import android.widget.Toast;

import com.midemex.videomaster.VideoEditorApplication;

public class ToastUtils {

    public static void showToast(String text) {
        show(text, -1, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        // The resource id is resolved to a string with the application context, then routed
        // through show.
        showToast(resId, -1, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int gravity, int duration) {
        show(VideoEditorApplication.getAppContext().getString(resId), gravity, duration);
    }

    /** gravity -1 keeps the default place. */
    public static void show(String text, int gravity, int duration) {
        // makeText needs a thread with a Looper, such as the main thread.
        Toast toast = Toast.makeText(VideoEditorApplication.getAppContext(), text, duration);
        // -1 skips setGravity; any other value, for example Gravity.CENTER, places the toast with
        // no offset.
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
