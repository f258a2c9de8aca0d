/*
 * Chooses which ad network loads the export mosaic ad, stepping one entry along an ordered channel
 * list on each initAd call. setAdChannel stores a reordered copy of a supplied list, and
 * getAdChannel falls back to the AdConfig defaults with empty ids. The singleton keeps the list
 * and index between calls. initAd records the chosen channel, then posts to the main looper a task
 * that advances the index and hands the id to that network's loader. Once the index passes the
 * end, initAd does nothing until setAdListIndex lowers it.
 */
package com.midemex.videomaster.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.umeng.analytics.MobclickAgent;
import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.AdConfig;
import com.midemex.videomaster.ads.AdItem;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.BaiDuAdExportMosaic;
import com.midemex.videomaster.ads.BatMobiNativeAdExportMosaic;
import com.midemex.videomaster.ads.FaceBookNativeAdExportMosaic;

import java.util.ArrayList;
import java.util.List;

public class ExportMosaicAdHandle {
    private static final String TAG = "mosaic";

    //  正在使用的广告的下标
    private int mAdListIndex = 0;
    //中间变量广告
    private List<AdItem> mAdChannel;

    private static ExportMosaicAdHandle mIncentiveAdHandle;

    private Context mContext = VideoEditorApplication.getAppContext();

    private ExportMosaicAdHandle(){}

    public static ExportMosaicAdHandle getInstance(){
        if(mIncentiveAdHandle == null){
            mIncentiveAdHandle = new ExportMosaicAdHandle();
        }
        return mIncentiveAdHandle;
    }

    /**
     * Does not bound the index, so callers must keep it below the list size; initAd checks this
     * first.
     */
    private String getAdChannelName(){
        AdItem adItem = getAdChannel().get(getAdListIndex());
        return adItem.getName();
    }

    private String getAdChannelId(){
        // Falls back to the first entry when the index is past the end, e.g. index 3 on a
        // three-entry list reads entry 0.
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
     * A null list leaves the current channels as they are; an empty one makes upData return null,
     * so getAdChannel later rebuilds the defaults.
     */
    public void setAdChannel(List<AdItem> adChannel){
        if(adChannel != null){
            mAdChannel = upData(adChannel);
        }
    }

    public List<AdItem> getAdChannel(){
        // With zero or one entry the AdConfig defaults are appended after it, so a single supplied
        // channel stays first and is followed by defaults whose ids are empty.
        if(mAdChannel == null || mAdChannel.size() == 0 || mAdChannel.size() == 1){
            if(mAdChannel == null){
                mAdChannel = new ArrayList<>();
            }
            for (int i = 0; i < AdConfig.EXPORT_MOSAIC_CHANNEL_ADS.length; i++) {
                AdItem adItem = new AdItem();
                adItem.setName(AdConfig.EXPORT_MOSAIC_CHANNEL_ADS[i]);
                adItem.setAd_id("");
                mAdChannel.add(adItem);
            }
        }
        return mAdChannel;
    }

    public void initAd(){
        // 如果下表超过广告数组的大小或者为null直接return广告数组
        if(mAdChannel != null && getAdListIndex() >= mAdChannel.size()){
            return;
        }

        String adName = "";

        // Before any list exists the name comes straight from AdConfig; the getAdChannelId call
        // below builds the default list, so later calls take the else branch.
        if(mAdChannel == null){
            if(getAdListIndex() >= AdConfig.EXPORT_MOSAIC_CHANNEL_ADS.length){
                return;
            }
            adName = AdConfig.EXPORT_MOSAIC_CHANNEL_ADS[getAdListIndex()];
        }else {
            adName = getAdChannelName();
        }
        // Records an analytics event carrying the chosen channel name.
        MobclickAgent.onEvent(mContext,"ADS_INCENTIVE_INIT_SHARE","初始化广告为 ："+adName);
        LogUtils.debug(TAG,"获取去水印激励广告物料：次数="+getAdListIndex()+"广告渠道为="+adName);

        // Read now, before the posted task moves the index, so the id and the name come from the
        // same entry.
        final String id = getAdChannelId();
        final String arg = adName;

        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 下标值自增1
                setAdListIndex(getAdListIndex() + 1);

                switch (arg) {
                    case "BAIDU":
                        BaiDuAdExportMosaic.getInstance().initAds(mContext, id);
                        break;
                    case "FACEBOOK":
                        FaceBookNativeAdExportMosaic.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
                        break;
                    case "BATMOBI":
                        BatMobiNativeAdExportMosaic.getInstance().initAds(mContext, id);
                        break;
                    // An unknown name loads nothing, yet its slot in the list is still used up.
                    default:

                        break;
                }

            }
        });

    }

    private List<AdItem> upData(List<AdItem> adChannel) {
        //数据为空  或者 集合为空
        if (adChannel == null || adChannel.size() == 0) return null;

        //前两个渠道相同时，把第二个移到末尾
        AdItem temporary = null;
        // Only entry 1 is compared with entry 0; a later repeat, as in A, B, A, stays where it is.
        for (int i = 0; i < adChannel.size(); i++) {
            if (i == 0) {

                temporary = adChannel.get(0);
            } else if (i == 1) {
                AdItem adItem = adChannel.get(1);
                // The second item moves to the end: A1, A2, B becomes A1, B, A2. The caller's list
                // is changed in place and a copy is returned.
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
