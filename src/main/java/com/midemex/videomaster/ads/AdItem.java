/*
 * One channel entry in a slot's rotation. ChannelAdHandle creates each entry with an empty id, so
 * the loaders fall back to their built-in placement id.
 */
package com.midemex.videomaster.ads;

/**
 * One ad channel of a slot: its name (see AdConfig) and its ad id, empty for the default.
 */
public class AdItem {

    private String name;
    private String ad_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
