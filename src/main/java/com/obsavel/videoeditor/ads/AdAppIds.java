/*
 * Eagerly created singleton whose getters return fixed strings for the ad SDK's app id, SDK key
 * and AdMob app id.
 */
package com.obsavel.videoeditor.ads;

public class AdAppIds {

    private static AdAppIds instance = new AdAppIds();

    private AdAppIds(){}

    public static AdAppIds getInstance(){
        return instance;
    }

    public String getAppId() {
        return "YOUR_APP_ID";
    }

    public String getSdkKey() {
        return "YOUR_SDK_KEY";
    }

    public String getAdMobAppId() {
        return "YOUR_ADMOB_APP_ID";
    }

}
