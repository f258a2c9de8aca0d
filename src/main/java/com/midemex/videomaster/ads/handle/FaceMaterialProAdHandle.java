/*
 * Picks the ad network that loads the face material ad, moving one entry along an ordered channel
 * list on each initAd call. A supplied list is reordered and copied by setAdChannel, while
 * getAdChannel falls back to AdConfig.FACE_PRO_CHANNEL_ADS with empty ids. initAd logs the choice
 * and posts to the main looper a task that advances the shared index and starts the matching
 * loader. After the last entry, further calls return at once.
 */
package com.midemex.videomaster.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.AdConfig;
import com.midemex.videomaster.ads.AdItem;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.BaiDuAdFacePro;
import com.midemex.videomaster.ads.BatMobiNativeAdFacePro;
import com.midemex.videomaster.ads.FaceBookNativeAdFacePro;

import java.util.ArrayList;
import java.util.List;

public class FaceMaterialProAdHandle {

    private static final String TAG = "faceProAd";

    //  正在使用的广告的下标
    private int mAdListIndex = 0;
    //中间变量广告
    private List<AdItem> mAdChannel;

    private static FaceMaterialProAdHandle mIncentiveAdHandle;

    private Context mContext = VideoEditorApplication.getAppContext();

    private FaceMaterialProAdHandle() {
    }

    public static FaceMaterialProAdHandle getInstance() {
        if (mIncentiveAdHandle == null) {
            mIncentiveAdHandle = new FaceMaterialProAdHandle();
        }
        return mIncentiveAdHandle;
    }

    /**
     * Reads the entry at the index unchecked; initAd has already confirmed the index is below the
     * list size.
     */
    private String getAdChannelName() {
        AdItem adItem = getAdChannel().get(getAdListIndex());
        return adItem.getName();
    }

    private String getAdChannelId() {
        // Uses entry 0 when the index is at or past the end instead of reading out of range.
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
     * Null leaves the stored list alone; an empty list becomes null through upData, and the next
     * getAdChannel then builds the defaults.
     */
    public void setAdChannel(List<AdItem> adChannel) {
        if (adChannel != null) {
            mAdChannel = upData(adChannel);
        }
    }

    public List<AdItem> getAdChannel() {
        // A list of one entry also gets every default appended, e.g. [BAIDU] becomes BAIDU
        // followed by each AdConfig name, so it is not used alone.
        if (mAdChannel == null || mAdChannel.size() == 0 || mAdChannel.size() == 1) {
            if (mAdChannel == null) {
                mAdChannel = new ArrayList<>();
            }
            for (int i = 0; i < AdConfig.FACE_PRO_CHANNEL_ADS.length; i++) {
                AdItem adItem = new AdItem();
                adItem.setName(AdConfig.FACE_PRO_CHANNEL_ADS[i]);
                adItem.setAd_id("");
                mAdChannel.add(adItem);
            }
        }
        return mAdChannel;
    }

    /**
     * The index must stay below the list size: with three channels, calls one to three load
     * entries 0, 1 and 2, and a fourth returns at the first check.
     */
    public void initAd() {
        // 如果下表超过广告数组的大小或者为null直接return广告数组
        if (mAdChannel != null && getAdListIndex() >= mAdChannel.size()) {
            return;
        }

        String adName = "";

        // With no list yet the name is read from AdConfig, and getAdChannelId below then creates
        // the default list for later calls.
        if (mAdChannel == null) {
            if (getAdListIndex() >= AdConfig.FACE_PRO_CHANNEL_ADS.length) {
                return;
            }
            adName = AdConfig.FACE_PRO_CHANNEL_ADS[getAdListIndex()];
        } else {
            adName = getAdChannelName();
        }
        LogUtils.debug(TAG, "获取拍摄素材激励广告物料：次数=" + getAdListIndex() + "广告渠道为=" + adName);

        // Taken before the post so the name and id match even though the task changes the index.
        final String id = getAdChannelId();
        final String arg = adName;

        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 下标值自增1
                setAdListIndex(getAdListIndex() + 1);

                // A name that matches none of the three networks starts no load, though the index
                // has already moved on.
                if (arg.equals("BAIDU")) {
                    BaiDuAdFacePro.getInstance().initAds(mContext, id);
                } else if (arg.equals("FACEBOOK")) {
                    FaceBookNativeAdFacePro.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
                } else if (arg.equals("BATMOBI")) {
                    BatMobiNativeAdFacePro.getInstance().initAds(mContext, id);
                }

            }
        });

    }

    private List<AdItem> upData(List<AdItem> adChannel) {
        //数据为空  或者 集合为空
        if (adChannel == null || adChannel.size() == 0) {
            return null;
        }
        //前两个渠道相同时，把第二个移到末尾
        AdItem temporary = null;
        // Only position 1 is checked against position 0, so duplicates further down keep their
        // place.
        for (int i = 0; i < adChannel.size(); i++) {
            if (i == 0) {

                temporary = adChannel.get(0);
            } else if (i == 1) {
                AdItem adItem = adChannel.get(1);
                // The second item moves to the end: A1, A2, B becomes A1, B, A2. The caller's list
                // is modified in place.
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
