/*
 * The power slot's callbacks; implementers must provide all three.
 */
package com.obsavel.videoeditor.listener;

/**
 * Hears the power slot's ad: its data ready (debug builds), loaded and clicked.
 */
public interface PowerAdClickImp {

    void onAdLoaded();

    void onAdClicked();

    void onAdDataReady();
}
