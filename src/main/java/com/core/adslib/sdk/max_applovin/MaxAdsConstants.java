/*
 * Keeps one timestamp in a static field, so the singleton's getter and setter and direct static
 * access all read and write the same process-wide value.
 */
package com.core.adslib.sdk.max_applovin;

public final class MaxAdsConstants {
    public static final MaxAdsConstants instance = new MaxAdsConstants();
    public static long closeTime = 0;

    private MaxAdsConstants() {

    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        MaxAdsConstants.closeTime = closeTime;
    }
}
