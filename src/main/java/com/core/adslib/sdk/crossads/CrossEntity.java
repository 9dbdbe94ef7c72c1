package com.core.adslib.sdk.crossads;

/**
 * One promoted app or site, as parsed by Gson from the cross-promotion JSON.
 */
public class CrossEntity {
    /**
     * The id is appended to tracking labels, so entity 12 clicked in the icon strip gives
     * CROSS_ICON_CLICK_12.
     */
    public int id;
    public String title;
    public String advertiser;
    public String description;
    /**
     * Read with length() by the click routing, so a missing value defaults to empty rather than
     * null.
     */
    public String packageName = "";
    /**
     * Like packageName, this defaults to empty so that length() can be read.
     */
    public String clickUrl = "";
    public String websiteUrl;
    public String iconUrl;
    public String bannerUrl;
    public String popupImageUrl;
    public String imageUrl;
    public String thumbnailUrl;
    public String coverUrl;
    public String screenshotUrl;
    /**
     * Shown as text as received, e.g. "4.5" and "1M+".
     */
    public String rating;
    public String downloads;
}
