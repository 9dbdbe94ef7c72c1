/*
 * Stores the earned amount in the helper's rewardAmount. RewardFullScreenCallback reads that value
 * on dismissal to choose between onRewarded and onClosedWithoutReward.
 */
package com.core.adslib.sdk;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardEarnedListener implements OnUserEarnedRewardListener {
    public OneRewardAdsUtils rewardAdsUtils;


    RewardEarnedListener() {
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // A reward item with amount 0 is later treated the same as no reward.
        rewardAdsUtils.rewardAmount = rewardItem.getAmount();
    }
}
