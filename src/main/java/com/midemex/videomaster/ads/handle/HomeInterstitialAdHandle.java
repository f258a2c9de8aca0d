/*
 * Supplies the home interstitial loader with its next channel. The list comes either from
 * setAdChannel, reordered and copied, or from AdConfig.INTERSTITIAL_ADS with empty ids. The index
 * moves only when a posted HomeInterstitialAdRunnable finishes its load call. The context and
 * getAdChannelId are package-visible so that runnable can reach them.
 */
package com.midemex.videomaster.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.AdConfig;
import com.midemex.videomaster.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home interstitial channels and index. initAd posts a HomeInterstitialAdRunnable for
 * the current channel, which does the loading.
 */
public class HomeInterstitialAdHandle {

    //广告集合下标
    private int mAdListIndex = 0;

    private Handler mHandler;

    //中间变量广告
    private List<AdItem> mAdChannel;

    private static HomeInterstitialAdHandle mMaterialStoreAdHandle;

    Context mContext = VideoEditorApplication.getAppContext();

    private HomeInterstitialAdHandle() {
    }

    public static HomeInterstitialAdHandle getInstance() {
        if (mMaterialStoreAdHandle == null) {
            mMaterialStoreAdHandle = new HomeInterstitialAdHandle();
        }
        return mMaterialStoreAdHandle;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    private String getAdChannelName() {
        AdItem adItem = getAdChannel().get(getAdListIndex());
        return adItem.getName();
    }

    /**
     * Package-visible and final so HomeInterstitialAdRunnable can read the id when it runs; an
     * index past the end reads entry 0.
     */
    final String getAdChannelId() {
        AdItem adItem = getAdChannel().get(getAdListIndex() >= getAdChannel().size() ? 0 : getAdListIndex());
        return adItem.getAd_id();
    }

    public int getAdListIndex() {
        return mAdListIndex;
    }

    public void setAdListIndex(int mAdListIndex) {
        this.mAdListIndex = mAdListIndex;
    }

    /**
     * Expects a non-null list, because upData reads its size without a null check; the supplied
     * list is also reordered in place.
     */
    public void setAdChannel(final List<AdItem> adChannel) {
        mAdChannel = upData(adChannel);
    }

    public List<AdItem> getAdChannel() {
        // Zero or one entry gets the defaults appended, so [ADMOB] becomes ADMOB followed by every
        // AdConfig default.
        if (mAdChannel == null || mAdChannel.size() == 0 || mAdChannel.size() == 1) {
            if (mAdChannel == null) {
                mAdChannel = new ArrayList<>();
            }
            for (int i = 0; i < AdConfig.INTERSTITIAL_ADS.length; i++) {
                AdItem adItem = new AdItem();
                adItem.setName(AdConfig.INTERSTITIAL_ADS[i]);
                adItem.setAd_id("");
                mAdChannel.add(adItem);
            }
        }

        return mAdChannel;
    }

    /**
     * Stops after the last channel. The runnable goes on the handler that setHandler gave, else on
     * the main looper.
     */
    public void initAd() {
        // Calling getAdChannel here builds the defaults on first use. With four channels, entries
        // 0 to 3 load, and the fifth call returns once the runnables have raised the index to 4.
        if (getAdListIndex() >= getAdChannel().size()) {
            return;
        }
        Handler handler = mHandler != null ? mHandler : new Handler(mContext.getMainLooper());
        // Only the name is fixed now; the runnable looks up the id when it runs.
        handler.post(new HomeInterstitialAdRunnable(this, getAdChannelName()));
    }

    //前两个渠道相同时，把第二个移到末尾，返回新的集合
    private List<AdItem> upData(final List<AdItem> adChannel) {
        AdItem temporary = null;
        for (int i = 0; i < adChannel.size(); i++) {
            if (i == 0) {
                temporary = adChannel.get(0);
            } else if (i == 1) {
                AdItem adItem = adChannel.get(1);
                // The second item moves to the end: A1, A2, B becomes A1, B, A2.
                if (adItem.getName().equals(temporary.getName())) {
                    //交换广告播放顺序
                    adChannel.remove(1);
                    adChannel.add(adItem);
                }
            }
        }
        List<AdItem> newAdChannel = new ArrayList<AdItem>();
        newAdChannel.addAll(adChannel);

        return newAdChannel;
    }
}
