/*
 * Ad slot for the power screen, served by two AdMob loaders. Before each initAd, the slot copies
 * the incentive flag from the loader at the previous channel position into mIsIncentive, and
 * loadAd passes that flag on to whichever loader it starts.
 */
package com.midemex.videomaster.ads.handle;

import com.midemex.videomaster.ads.AdMobForPowerInstallAd;
import com.midemex.videomaster.ads.AdMobForPowerInstallAdDef;
import com.midemex.videomaster.ads.AdConfig;

public class PowerAdHandle extends ChannelAdHandle {

    private static PowerAdHandle instance;

    /**
     * The incentive flag handed to the next loader. It is set in initAd before super.initAd runs,
     * so any loadAd that follows sees the fresh value.
     */
    private int mIsIncentive;

    private PowerAdHandle() {
    }

    public static PowerAdHandle getInstance() {
        if (instance == null) {
            instance = new PowerAdHandle();
        }
        return instance;
    }

    @Override
    String[] getChannelNames() {
        return AdConfig.POWER_ADS;
    }

    /**
     * The power loader that ran last (the first channel's when none has run from here) hands its
     * incentive flag on to the one tried next.
     */
    @Override
    public void initAd() {
        // For example, index 2 reads the channel at position 1. Index 0 would give -1, and
        // Math.max turns that into 0, the first channel.
        String last = getAdChannel().get(Math.max(getAdListIndex() - 1, 0)).getName();
        // Only the exact name "ADMOB_DEF" selects the default loader's flag; every other name
        // reads AdMobForPowerInstallAd's flag.
        mIsIncentive = "ADMOB_DEF".equals(last) ? AdMobForPowerInstallAdDef.getInstance().mIsIncentive
                : AdMobForPowerInstallAd.getInstance().mIsIncentive;
        super.initAd();
    }

    @Override
    void loadAd(String adName, String id) {
        if ("ADMOB".equals(adName)) {
            AdMobForPowerInstallAd.getInstance().initAds(mContext, id, mIsIncentive);
        } else if ("ADMOB_DEF".equals(adName)) {
            AdMobForPowerInstallAdDef.getInstance().initAds(mContext, id, mIsIncentive);
        }
    }
}
