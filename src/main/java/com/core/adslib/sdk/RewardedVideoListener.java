package com.core.adslib.sdk;

/**
 * Told how a rewarded ad ended: failed to load, closed with or without the reward.
 */
public interface RewardedVideoListener {
    void onAdFailed();

    /**
     * The ad was shown but closed before the reward was earned.
     */
    void onClosedWithoutReward();

    void onRewarded();
}
