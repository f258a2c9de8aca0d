/*
 * A Dialog with the dialog_progress layout. The private constructor means instances come only from
 * create, which returns the dialog already laid out but not shown.
 */
package com.obsavel.videoeditor.tool;

import android.app.Dialog;
import android.content.Context;

import com.funcamerastudio.videomaker.R;

/**
 * The app's progress dialog.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
}
