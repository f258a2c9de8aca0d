package com.obsavel.videoeditor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.funcamerastudio.videomaker.R;

/**
 * Shows a progress layout and closes itself as soon as it is paused.
 */
public class AdProgressActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means this screen does not stay in the back stack once another window
        // covers it.
        finish();
    }
}
