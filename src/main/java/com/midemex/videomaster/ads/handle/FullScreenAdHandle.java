/*
 * Rotates full-screen ads across an ordered channel list, wrapping back to the first channel after
 * the last instead of stopping. Each initAd call counts toward a cap on load attempts and picks
 * the channel at the shared index. It then posts to the main looper a task that advances the index
 * and starts that network's loader. ADMOB and ADMOB_DEF may each start only a few loads; past
 * that, the task calls initAd again to move on. isAdSuccess reports whether any of the six loaders
 * holds a ready ad.
 */
package com.midemex.videomaster.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.obsavel.videoeditor.tool.LogUtils;
import com.midemex.videomaster.VideoEditorApplication;
import com.midemex.videomaster.ads.AdConfig;
import com.midemex.videomaster.ads.AdItem;
import com.midemex.videomaster.ads.AdMobForFullScreenInstallAd;
import com.midemex.videomaster.ads.AdMobForFullScreenInstallAdDef;
import com.midemex.videomaster.ads.AdTrafficControl;
import com.midemex.videomaster.ads.BaiduAdFullScreen;
import com.midemex.videomaster.ads.BatMobiAdFullScreen;
import com.midemex.videomaster.ads.FaceBookAdFullScreen;
import com.midemex.videomaster.ads.FaceBookAdFullScreenDef;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAdHandle {

    private static final String TAG = "FullScreenAD";

    //  正在使用的广告的下标
    private int mAdListIndex = 0;
    //中间变量广告
    private List<AdItem> mAdChannel;

    private static FullScreenAdHandle mExitAdHandle;

    /**
     * Counts ADMOB loads started; once it exceeds 2, ADMOB turns are skipped. Nothing here resets
     * it.
     */
    public  int mAdMobNumber = 0;

    public  int mAdMobDefNumber = 0;

    public boolean isFristUpdataOver = true;

    /**
     * Counts initAd calls that passed the cap check; nothing in this class lowers it.
     */
    public int mLoadNumber = 0;

    private Context mContext = VideoEditorApplication.getAppContext();

    private FullScreenAdHandle() {
    }

    public static FullScreenAdHandle getInstance() {
        if (mExitAdHandle == null) {
            mExitAdHandle = new FullScreenAdHandle();
        }
        return mExitAdHandle;
    }

    private String getAdChannelName() {
        AdItem adItem = getAdChannel().get(getAdListIndex());
        return adItem.getName();
    }

    private String getAdChannelId() {
        AdItem adItem = getAdChannel().get(getAdListIndex() >= getAdChannel().size() ? 0 : getAdListIndex());
        return adItem.getAd_id();
    }

    public int getAdListIndex() {
        return mAdListIndex;
    }

    public void setAdListIndex(int mAdListIndex) {
        this.mAdListIndex = mAdListIndex;
    }

    public void setAdChannel(List<AdItem> adChannel) {
        if (adChannel != null) {
            mAdChannel = upData(adChannel);
        }
    }

    public List<AdItem> getAdChannel() {
        if (mAdChannel == null || mAdChannel.size() == 0 || mAdChannel.size() == 1) {
            if (mAdChannel == null) {
                mAdChannel = new ArrayList<>();
            }
            for (int i = 0; i < AdConfig.FULL_SCREEN_ADS.length; i++) {
                AdItem adItem = new AdItem();
                adItem.setName(AdConfig.FULL_SCREEN_ADS[i]);
                adItem.setAd_id("");
                mAdChannel.add(adItem);
            }
        }
        return mAdChannel;
    }

    public void initAd() {

        // Checked before the increment, so counts 0 through 200 pass: 201 calls proceed and every
        // later one returns here.
        if(mLoadNumber > 200){
            return;
        }
        mLoadNumber++;

        // 下标超过广告数组大小时从头开始轮播
        if (mAdChannel != null && getAdListIndex() >= mAdChannel.size()) {
            // With three channels, for example, after entry 2 the task sets the index to 3, so the
            // next call resets it to 0 and loads the first channel again.
            setAdListIndex(0);
        }

        String adName = "";

        // Only reached before any list exists; getAdChannelId below creates the defaults, so later
        // calls go through the wrap above.
        if (mAdChannel == null) {
            if (getAdListIndex() >= AdConfig.FULL_SCREEN_ADS.length) {
                return;
            }
            adName = AdConfig.FULL_SCREEN_ADS[getAdListIndex()];
        } else {
            adName = getAdChannelName();
        }
        LogUtils.log(TAG, "获取导出视频页广告物料：次数=" + getAdListIndex() + "广告渠道为=" + adName + "index=" + getAdListIndex());
        LogUtils.log(TAG, "广告渠道为：" + adName+" mLoadNumber"+mLoadNumber);
        final String id = getAdChannelId();
        final String arg = adName;

        Handler mHandler = new Handler(mContext.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.log(TAG,"轮播次数："+getAdListIndex());
                // 下标值自增1
                setAdListIndex(getAdListIndex() + 1);

                if (arg.equals("BAIDU")) {
                    BaiduAdFullScreen.getInstance().initAds(mContext, id);
                } else if (arg.equals("FACEBOOK")) {
                    FaceBookAdFullScreen.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
                } else if (arg.equals("FACEBOOK_DEF")) {
                    FaceBookAdFullScreenDef.getInstace().initNativeAd(mContext, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
                } else if (arg.equals("BATMOBI")) {
                    BatMobiAdFullScreen.getInstance().initAds(mContext, id);
                } else if (arg.equals("ADMOB")) {
                    // Loads go ahead at counts 0, 1 and 2. On the fourth ADMOB turn initAd runs
                    // again with the index already moved past ADMOB, so the next channel is tried.
                    // Each such retry also counts toward mLoadNumber, which bounds the repeats.
                    if(mAdMobNumber > 2){
                        initAd();
                        return;
                    }
                    mAdMobNumber++;
                    AdMobForFullScreenInstallAd.getInstance().initAds(mContext, id);
                } else if (arg.equals("ADMOB_DEF")) {
                    // Same rule as ADMOB with its own counter, so the two networks are capped
                    // separately.
                    if(mAdMobDefNumber > 2){
                        initAd();
                        return;
                    }
                    mAdMobDefNumber++;
                    AdMobForFullScreenInstallAdDef.getInstance().initAds(mContext, id);
                }
            }
        });
    }

    /**
     * There is no empty check here: an empty list yields an empty copy, which getAdChannel then
     * fills with defaults; setAdChannel keeps null away.
     */
    private List<AdItem> upData(List<AdItem> adChannel) {
        //前两个渠道相同时，把第二个移到末尾
        AdItem temporary = null;
        for (int i = 0; i < adChannel.size(); i++) {
            if (i == 0) {

                temporary = adChannel.get(0);
            } else if (i == 1) {
                AdItem adItem = adChannel.get(1);
                // The second item moves to the end: A1, A2, B becomes A1, B, A2. The caller's list
                // is changed in place.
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

// 检测是否有全屏广告已加载
    public boolean isAdSuccess(){
        // True when at least one of the six loaders reports a loaded ad, whichever channel was
        // tried last.
        return BaiduAdFullScreen.getInstance().isLoaded() || FaceBookAdFullScreen.getInstace().isLoaded()
                || FaceBookAdFullScreenDef.getInstace().isLoaded() || BatMobiAdFullScreen.getInstance().isLoaded()
                || AdMobForFullScreenInstallAd.getInstance().isLoaded() || AdMobForFullScreenInstallAdDef.getInstance().isLoaded() ;
    }
}
