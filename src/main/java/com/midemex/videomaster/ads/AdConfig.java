/*
 * Lists, for each ad slot, the channel names its handle tries in turn; ChannelAdHandle makes one
 * AdItem per name in this order. Index 0 loads first, and each failed load moves on to the next
 * index until the list ends. Example: for INTERSTITIAL_ADS, ADMOB is tried first, BATMOBI after
 * ADMOB fails, and nothing is tried after BAIDU fails.
 */
package com.midemex.videomaster.ads;

/**
 * The default channels of each ad slot, in the order its handle tries them.
 */
public class AdConfig {

    public static final String[] EXPORT_MOSAIC_CHANNEL_ADS = {"BAIDU", "FACEBOOK", "BATMOBI"};
    public static final String[] FACE_PRO_CHANNEL_ADS = {"BAIDU", "FACEBOOK", "BATMOBI"};
    public static final String[] FULL_SCREEN_ADS = {"BAIDU", "FACEBOOK", "FACEBOOK_DEF", "BATMOBI", "ADMOB", "ADMOB_DEF"};
    public static final String[] INTERSTITIAL_ADS = {"ADMOB", "BATMOBI", "FACEBOOK", "BAIDU"};

    public static final String[] SHARE_ADS = {"FACEBOOK", "FACEBOOK_DEF", "ADMOB", "ADMOB_DEF"};
    public static final String[] EXPORT_CAMERA_ADS = {"FACEBOOK", "ADMOB", "ADMOB_DEF"};
    public static final String[] MATERIAL_LIST_ADS = {"FACEBOOK", "FACEBOOK_DEF", "ADMOB", "ADMOB_DEF", "FACEBOOK_EXIT"};
    public static final String[] MATERIAL_STORE_ADS = {"FACEBOOK", "FACEBOOK_DEF", "ADMOB", "ADMOB_DEF"};
    public static final String[] MY_STUDIO_ADS = {"FACEBOOK", "FACEBOOK_DEF", "ADMOB"};
    public static final String[] POWER_ADS = {"ADMOB", "ADMOB_DEF"};
    public static final String[] MATERIAL_PRO_ADS = {"FACEBOOK"};
    public static final String[] STICKER_ADS = {"FACEBOOK"};
}
