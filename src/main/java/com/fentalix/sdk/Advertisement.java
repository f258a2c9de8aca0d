/*
 * Holds one ad's text, URLs and counters as plain private fields with accessors, plus the offers
 * list and a click state. Gson reads and writes these fields directly by name, so in
 * WebAdView.parseAdList each JSON key must match a field name, and renaming a field changes which
 * key is read. The offers list travels as JSON text through parseOffers and offersToJson.
 */
package com.fentalix.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One cached or shown ad. The column each field is stored in is set by AdCacheDatabase.
 */
public class Advertisement {

	/**
	 * Every field stays null or 0 until Gson or a setter fills it; showStatus has no setter here,
	 * so only Gson sets it.
	 */
	private int priority;
	private String title;
	private String clickUrl;
	private String imageUrl;
	private String description;
	private String buttonText;
	private String layoutType;
	private String bundleId;
	private String pkg;
	private String ctaText;
	private String secondaryUrl;
	private String appCategory;
	private String landingUrl;
	private String trackingId;
	private String extraJson;
	private String videoUrl;
	private String iconUrlHd;
	private int rvCacheTime;
	private int rvStatus;
	private int weight;
	private int dailyLimit;
	private int showStatus;
	/**
	 * May be null; offersToJson then writes an empty array.
	 */
	private List<String> offers;
	/** 1 once the ad has been clicked. */
	public int clickState;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getCtaText() {
		return ctaText;
	}

	public void setCtaText(String ctaText) {
		this.ctaText = ctaText;
	}

	public String getSecondaryUrl() {
		return secondaryUrl;
	}

	public void setSecondaryUrl(String secondaryUrl) {
		this.secondaryUrl = secondaryUrl;
	}

	public String getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(String appCategory) {
		this.appCategory = appCategory;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getExtraJson() {
		return extraJson;
	}

	public void setExtraJson(String extraJson) {
		this.extraJson = extraJson;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getIconUrlHd() {
		return iconUrlHd;
	}

	public void setIconUrlHd(String iconUrlHd) {
		this.iconUrlHd = iconUrlHd;
	}

	public int getRvCacheTime() {
		return rvCacheTime;
	}

	public void setRvCacheTime(int rvCacheTime) {
		this.rvCacheTime = rvCacheTime;
	}

	public int getRvStatus() {
		return rvStatus;
	}

	public void setRvStatus(int rvStatus) {
		this.rvStatus = rvStatus;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(int dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public boolean isClickSuccess() {
		// Only the value 1, which WebAdView.trackClick sets, counts as clicked; any other value,
		// including the default 0, does not.
		return clickState == 1;
	}

	public void setOffers(List<String> offers) {
		this.offers = offers;
	}

	/** The offers column's JSON text; null or empty text gives an empty list. */
	public List<String> parseOffers(String json) {
		// Returns the parsed list without storing it, so setOffers must be called to keep it. The
		// TypeToken subclass keeps the element type at runtime, so ["a","b"] gives a list of two
		// strings. The JSON literal null makes Gson return null, which also becomes an empty list.
		// Malformed text throws from Gson.
		List<String> list = TextUtils.isEmpty(json) ? null
				: new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
		return list != null ? list : new ArrayList<String>();
	}

	public String offersToJson() {
		// Null offers serialize as [], which parseOffers reads back as an empty list, so a round
		// trip never yields null.
		return new Gson().toJson(offers != null ? offers : new ArrayList<String>());
	}
}
