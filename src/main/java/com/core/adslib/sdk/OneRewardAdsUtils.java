/*
 * Loads one AdMob rewarded ad into public fields that the other reward classes in this package
 * read and change. RewardAdShowObserver waits for loadFinished and then shows the ad.
 * RewardEarnedListener stores the earned amount. RewardFullScreenCallback clears the ad and starts
 * the next load when the ad closes or fails to show. A failed load tells the listener once and
 * then clears it.
 */
package com.core.adslib.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class OneRewardAdsUtils implements LifecycleObserver {
    // set once a load attempt has finished, whether it succeeded or not
    public boolean loadFinished;
    /**
     * Null until a load succeeds. It becomes null again after a failed load, a dismissal, a failed
     * show or ON_DESTROY.
     */
    public RewardedAd rewardedAd;
    public FullScreenContentCallback fullScreenCallback;
    public Activity activity;
    public OnUserEarnedRewardListener rewardListener;
    /**
     * Reset to 0 on each successful load. A nonzero value when the ad is dismissed means the user
     * earned the reward.
     */
    public int rewardAmount;
    public RewardedVideoListener listener;

    /**
     * Loads only when no ad is held, so calling this while an ad is ready does nothing.
     */
    public final void loadRewardedAd() {
        if (rewardedAd == null) {
            RewardedAd.load(activity, AdsTestUtils.getAdmobRewardId(activity), AdsTestUtils.createAdRequest(AppContext.getInstance().getContext()), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // loadFinished is set before the listener runs, so a polling observer stops
                    // waiting after this failure.
                    loadFinished = true;
                    if (listener != null) {
                        listener.onAdFailed();
                        listener = null;
                    }
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(ad);
                    rewardedAd = ad;
                    loadFinished = true;
                    // Cleared so that an amount from an earlier showing is not counted for the new
                    // ad.
                    rewardAmount = 0;
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        // Only the ad reference is dropped. The listener, the callbacks and loadFinished keep
        // their values.
        rewardedAd = null;
    }

}
