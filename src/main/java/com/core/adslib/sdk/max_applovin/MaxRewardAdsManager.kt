/*
 * Loads and shows an AppLovin MAX rewarded ad, reloads it after it is hidden or fails to display,
 * and reports outcomes to an OnRewardAdsListener. loadRewardAd must run first: the callbacks and
 * onAdDestroy all use the lateinit rewardedAd, and that call also registers the lifecycle
 * observer. Failed loads are retried after an exponentially growing delay on the main dispatcher.
 * A pending retry is cancelled when the activity is destroyed.
 */
package com.core.adslib.sdk.max_applovin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.core.adslib.sdk.AdjustTracking
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxRewardAdsManager: LifecycleObserver, MaxRewardedAdListener, MaxAdRevenueListener{
    private lateinit var rewardedAd : MaxRewardedAd
    /**
     * Kept as a Double so it can feed pow directly; it rises by one per failed load and resets to
     * zero on a successful load.
     */
    private var retryCount = 0.0
    private var retryJob: Job? = null
    var rewardAdsListener: OnRewardAdsListener? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun loadRewardAd(adUnitId: String, activity: FragmentActivity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(this)
        rewardedAd.setRevenueListener(this)
        activity.lifecycle.addObserver(this)
        rewardedAd.loadAd()
    }

    fun showRewardAd(){
        // When no ad is ready, the listener gets onRewardDismissed immediately, so callers can
        // carry on without a reward.
        if(this::rewardedAd.isInitialized && rewardedAd.isReady) rewardedAd.showAd()
        else rewardAdsListener?.onRewardDismissed()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        // A display failure starts a new load and also reports dismissal, so the caller is never
        // left waiting.
        rewardedAd.loadAd()
        rewardAdsListener?.onRewardDismissed()
    }

    override fun onAdDisplayed(ad: MaxAd?) {

    }

    override fun onAdClicked(ad: MaxAd?) {

    }

    override fun onAdHidden(ad: MaxAd?) {
        // Reloading after the ad is hidden prepares a ready ad for the next showRewardAd.
        rewardedAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        retryCount++
        // Exponential backoff, capped at 64 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())
        // Each failure overwrites retryJob, so only the latest job is cancelled in onAdDestroy.
        // Dismissal is reported right away, even while a retry is still pending.
        retryJob = CoroutineScope(Dispatchers.Main).launch {
            delay(delayMillis)
            rewardedAd.loadAd()
        }
        rewardAdsListener?.onRewardDismissed()
    }

    override fun onAdLoaded(ad: MaxAd?) {
        retryCount = 0.0
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        // This is the only place onRewardEarned is raised; no other callback grants the reward.
        rewardAdsListener?.onRewardEarned()
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {

    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onAdDestroy() {
        // A pending load retry would load the destroyed ad, so it stops here.
        retryJob?.cancel()
        rewardedAd.destroy()
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        if (ad != null) {
            AdjustTracking.trackAdRevenue(ad)
            // Revenue is tracked the same way as in the native manager: Adjust first, then one
            // Firebase ad_impression event in USD.
            firebaseAnalytics  = Firebase.analytics
            firebaseAnalytics!!.logEvent("ad_impression") {
                param("ad_platform", "appLovin")
                param("ad_unit_name", ad.adUnitId)
                param("ad_format", ad.format.displayName)
                param("ad_source", ad.networkName)
                param("value", ad.revenue)
                param("currency", "USD")
            }
        }
    }


}
