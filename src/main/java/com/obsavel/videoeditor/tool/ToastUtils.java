package com.obsavel.videoeditor.tool;

import android.widget.Toast;

import com.midemex.videomaster.VideoEditorApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(VideoEditorApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
