/*
 * Observes a stream of Long ticks and ignores the values. On each tick it checks whether the
 * rewarded helper has finished a load. Once it has, the observer either shows the held ad through
 * SpecialsBridge with the helper's callback and reward listener, or tells the listener of the
 * failure. It then disposes its subscription.
 */
package com.core.adslib.sdk;

import com.safedk.android.internal.special.SpecialsBridge;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RewardAdShowObserver implements Observer<Long> {
    public OneRewardAdsUtils rewardAdsUtils;
    public Disposable disposable;

    RewardAdShowObserver() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(Long aLong) {
        // Until loadFinished is true a tick does nothing, and the subscription keeps running.
        if (rewardAdsUtils.loadFinished) {
            if (rewardAdsUtils.rewardedAd != null) {
                // The full-screen callback is attached before showing, so dismissal and show
                // failure reach RewardFullScreenCallback.
                rewardAdsUtils.rewardedAd.setFullScreenContentCallback(rewardAdsUtils.fullScreenCallback);
                SpecialsBridge.rewardedAdShow(rewardAdsUtils.rewardedAd, rewardAdsUtils.activity, rewardAdsUtils.rewardListener);

            } else {
                if (rewardAdsUtils.listener != null) {
                    rewardAdsUtils.listener.onAdFailed();
                    rewardAdsUtils.listener = null;
                }
            }
            // Disposing after the first show or failure means each subscription acts at most once.
            // This relies on onSubscribe having stored the disposable.
            this.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {

    }
}
