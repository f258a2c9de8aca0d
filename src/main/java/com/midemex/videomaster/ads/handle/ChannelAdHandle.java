/*
 * Walks one slot through its channel list. Each initAd call posts a load of the current channel to
 * the main thread, and the loader calls initAd again after a failed load. This way channels are
 * tried in AdConfig order until one loads or the list runs out. The list is built once from the
 * subclass's names, and the index only grows.
 */
package com.midemex.videomaster.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.AdItem;
import com.obsavel.videoeditor.tool.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotates one ad slot over its channels, one channel per initAd call, and stops after the last:
 * its loaders call initAd again after a failed load. The index moves when the posted load runs.
 */
abstract class ChannelAdHandle {

    private int mAdListIndex = 0;
    private List<AdItem> mAdChannel;

    /**
     * Read when the handle is created, so the application's onCreate must have run before.
     */
    Context mContext = VideoEditorApplication.getAppContext();

    /** The slot's channel names, from AdConfig. */
    abstract String[] getChannelNames();

    /** Starts the load of one channel. */
    abstract void loadAd(String adName, String id);

    public int getAdListIndex() {
        return mAdListIndex;
    }

    public List<AdItem> getAdChannel() {
        if (mAdChannel == null) {
            mAdChannel = new ArrayList<>();
            for (String name : getChannelNames()) {
                AdItem adItem = new AdItem();
                adItem.setName(name);
                // An empty id, so each loader falls back to its own default placement id.
                adItem.setAd_id("");
                mAdChannel.add(adItem);
            }
        }
        return mAdChannel;
    }

    public void initAd() {
        // Once every channel has been tried, the call does nothing. Example with three channels:
        // calls one to three load indexes 0, 1 and 2, and the fourth call returns here.
        if (mAdListIndex >= getAdChannel().size()) {
            return;
        }
        final AdItem adItem = getAdChannel().get(mAdListIndex);
        LogUtils.debug(getClass().getSimpleName(), "ad channel " + mAdListIndex + " = " + adItem.getName());
        // Posting to the main looper makes every load start on the main thread, whatever thread
        // called initAd, including a failure callback.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAdListIndex++;
                loadAd(adItem.getName(), adItem.getAd_id());
            }
        });
    }
}
