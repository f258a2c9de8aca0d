/*
 * Holds the app's local stores; the application builds one lazily, and it owns the materials
 * database helper.
 */
package com.midemex.videomaster;

import android.content.Context;

/**
 * The app's local data.
 */
public class DataManager {

    public final MaterialManager materialManager;

    DataManager(Context context) {
        materialManager = new MaterialManager(context);
    }
}
