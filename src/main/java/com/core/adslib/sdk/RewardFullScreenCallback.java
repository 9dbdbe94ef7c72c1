/*
 * Reacts to the full-screen events of a shown rewarded ad. On dismissal or a failed show it drops
 * the held ad and calls loadRewardedAd for the next one.
 */
package com.core.adslib.sdk;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class RewardFullScreenCallback extends FullScreenContentCallback {
    public OneRewardAdsUtils rewardAdsUtils;

    RewardFullScreenCallback() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Cleared before loadRewardedAd is called, because that method only loads while rewardedAd
        // is null.
        rewardAdsUtils.rewardedAd = null;
        // An amount of 10 leads to onRewarded, and 0 leads to onClosedWithoutReward. The listener
        // is not cleared on this path, unlike the failure paths.
        if (rewardAdsUtils.rewardAmount == 0) {
            if (rewardAdsUtils.listener != null) {
                rewardAdsUtils.listener.onClosedWithoutReward();
            }
        } else {
            if (rewardAdsUtils.listener != null) {
                rewardAdsUtils.listener.onRewarded();
            }
        }

        rewardAdsUtils.loadRewardedAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The ad is dropped; the listener is told once and cleared, as on a failed load, and a new
        // ad is loaded.
        rewardAdsUtils.rewardedAd = null;
        if (rewardAdsUtils.listener != null) {
            rewardAdsUtils.listener.onAdFailed();
            rewardAdsUtils.listener = null;
        }
        rewardAdsUtils.loadRewardedAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
