/*
 * Holds one shared placement id version, created eagerly. Nothing here sets the version, so it
 * always reads 0.
 */
package com.midemex.videomaster.ads;

/**
 * Which version of the placement ids the Facebook loaders ask for.
 */
public class AdTrafficControl {

    private static final AdTrafficControl instance = new AdTrafficControl();

    private int placementIdVersion = 0;

    private AdTrafficControl() {
    }

    public static AdTrafficControl getInstace() {
        return instance;
    }

    public int getPlacementIdVersion() {
        return placementIdVersion;
    }
}
