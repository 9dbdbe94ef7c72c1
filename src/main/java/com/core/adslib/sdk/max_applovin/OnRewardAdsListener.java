/*
 * Declares two no-argument callbacks, one for dismissal and one for an earned reward.
 */
package com.core.adslib.sdk.max_applovin;

public interface OnRewardAdsListener {
    void onRewardDismissed();
    void onRewardEarned();
}
