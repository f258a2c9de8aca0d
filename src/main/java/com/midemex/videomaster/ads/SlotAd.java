/*
 * Shares the lifecycle of one network channel's ad in one slot. A subclass sets mContext and gets
 * the id from placementId before loading, then reports through onLoaded, onFailed and onClicked.
 * Each report logs and sends a Umeng event named from the slot's prefix, with the channel as
 * label. A failure also calls nextChannel, which returns control to the slot's handle.
 */
package com.midemex.videomaster.ads;

import android.content.Context;
import android.content.Intent;

import com.midemex.videomaster.service.AdsService;
import com.obsavel.videoeditor.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * What the loaders of one network channel in one slot share: the placement id, the loaded flag,
 * the analytics of a load and a click, AdsService on a click, and the slot's next channel after a
 * failed load.
 */
abstract class SlotAd {

    private final String tag;
    private final String event;
    private final String channel;
    private final String defaultId;

    /**
     * Each subclass sets this in its load before any callback can run; the analytics events and
     * the AdsService start in the callbacks use it.
     */
    Context mContext;
    public String mPalcementId = "";
    private boolean isLoaded = false;

    /**
     * @param event     the slot's analytics event prefix
     * @param channel   the channel's analytics label
     * @param defaultId the placement id when the handle gives none
     */
    SlotAd(String tag, String event, String channel, String defaultId) {
        this.tag = tag;
        this.event = event;
        this.channel = channel;
        this.defaultId = defaultId;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /** The first non-empty id sticks; a null or empty id falls back to the default. */
    String placementId(String id) {
        if (mPalcementId.equals("")) {
            // Example: a first call with null stores a non-empty defaultId, and a later call with
            // a real id still returns that default, because only an empty field is refilled.
            mPalcementId = (id == null || id.equals("")) ? defaultId : id;
        }
        LogUtils.debug(tag, channel + " placement id:" + mPalcementId);
        return mPalcementId;
    }

    void onLoaded() {
        isLoaded = true;
        LogUtils.debug(tag, channel + " ad loaded");
        // The event name is the prefix plus a suffix. Example: ADS_MOSAIC becomes
        // ADS_MOSAIC_INIT_SUCCESS, with label "baidu" for the Baidu loader.
        MobclickAgent.onEvent(mContext, event + "_INIT_SUCCESS", channel);
    }

    void onFailed(String error) {
        isLoaded = false;
        LogUtils.debug(tag, channel + " ad failed to load: " + error);
        MobclickAgent.onEvent(mContext, event + "_INIT_FAIL", channel);
        nextChannel();
    }

    void onClicked() {
        LogUtils.debug(tag, channel + " ad clicked");
        MobclickAgent.onEvent(mContext, event + "_ONCLICK_SUCCESS", channel);
        Intent intent = new Intent(mContext, AdsService.class);
        // Marks the click for AdsService as not coming from an incentive ad.
        intent.putExtra("isIncentiveAd", false);
        mContext.startService(intent);
    }

    /** Moves the slot's handle on to its next channel. */
    abstract void nextChannel();
}
