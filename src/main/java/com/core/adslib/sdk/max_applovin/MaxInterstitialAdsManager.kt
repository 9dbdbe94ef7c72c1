/*
 * Wraps one AppLovin MAX interstitial for a FragmentActivity. It observes the activity lifecycle
 * so the ad is destroyed with it, loads ads on demand, and at show time decides whether to display
 * the ad or just report a close. loadInterstitial must run before showAds or showAdsWithCount,
 * because both read isReady from the lateinit interstitialAd. Whenever a show call skips the ad,
 * it calls adsCloseListener; after a real show, onAdHidden or onAdDisplayFailed calls it, so
 * callers continue from one callback. The companion adCounter and
 * MaxAdsConstants.instance.closeTime are shared across instances.
 */
package com.core.adslib.sdk.max_applovin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.core.adslib.sdk.AdjustTracking
import com.core.adslib.sdk.BaseAppAdsActivity
import com.core.adslib.sdk.NetworkUtil
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.adslib.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaxInterstitialAdsManager(
    val activity: FragmentActivity,
    val adUnitId: String?,
    private val readyCheckEnabled: Boolean,
) : LifecycleObserver, MaxAdListener, MaxAdRevenueListener {
    private lateinit var interstitialAd: MaxInterstitialAd
    var adsCloseListener: OnAdsClose? = null
    /**
     * Read once on first use, then fixed for this instance; it is the modulus in showAdsWithCount,
     * and a value of 1 makes onAdHidden preload the next ad.
     */
    val showCount by lazy { AdsTestUtils.getCountPreviewBack(activity) }
    /**
     * Set by onAdLoadFailed and cleared by onAdLoaded; showAdsWithCount reloads on a missed turn
     * only when this is true.
     */
    var isLoadFailed = false
        private set
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    init {
        // Registering here is what makes onAdDestroy run when the activity reaches ON_DESTROY.
        activity.lifecycle.addObserver(this)
    }

    fun loadInterstitial() {
        // With no ad unit id nothing is built, so interstitialAd stays unset if no earlier load
        // succeeded.
        if (adUnitId.isNullOrEmpty()) return
        // The ad that the new one replaces is released first, as onAdDestroy releases the last.
        if (::interstitialAd.isInitialized) interstitialAd.destroy()
        interstitialAd = MaxInterstitialAd(adUnitId, activity)
        interstitialAd.setListener(this)
        interstitialAd.setRevenueListener(this)
        interstitialAd.loadAd()
    }

    override fun onAdDisplayed(maxAd: MaxAd?) { // Called when the ad is displayed
    }

    override fun onAdHidden(maxAd: MaxAd?) {
        // Called when the ad is hidden. With a show count of 1 the next ad is preloaded
        adsCloseListener?.onAdsClose()
        // showAds measures its minimum gap between ads from this timestamp.
        MaxAdsConstants.instance.closeTime = System.currentTimeMillis()
        if (showCount == 1) {
            if (::interstitialAd.isInitialized) interstitialAd.loadAd()
        }
    }

    override fun onAdClicked(maxAd: MaxAd?) { // Called when the ad is clicked
    }

    override fun onAdLoadFailed(
        adUnitId: String?,
        maxError: MaxError?,
    ) { // Called when ad fails to load
        isLoadFailed = true
    }

    override fun onAdDisplayFailed(
        maxAd: MaxAd?,
        maxError: MaxError?,
    ) { // Called when ad fails to display
        // A failed display still reports a close, so callers waiting on the listener are not left
        // hanging.
        adsCloseListener?.onAdsClose()
    }

    override fun onAdLoaded(maxAd: MaxAd?) {
        isLoadFailed = false
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        // Firebase event
        ad?.let {
            // Each paid impression goes to Adjust and to a Firebase ad_impression event whose
            // value is the revenue, with the currency fixed to USD.
            AdjustTracking.trackAdRevenue(it)
            firebaseAnalytics = Firebase.analytics
            val bundle =
                ParametersBuilder().apply {
                    param("ad_platform", "appLovin")
                    param("ad_unit_name", it.adUnitId)
                    param("ad_format", it.format.displayName)
                    param("ad_source", it.networkName)
                    param(FirebaseAnalytics.Param.VALUE, it.revenue)
                    param(FirebaseAnalytics.Param.CURRENCY, "USD")
                }.bundle
            firebaseAnalytics.logEvent("ad_impression", bundle)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onAdDestroy() {
        if (::interstitialAd.isInitialized) interstitialAd.destroy()
    }

    companion object {
        /**
         * Shared by every instance and starting at 2: with showCount 3, the first showAdsWithCount
         * call raises it to 3 and, since 3 % 3 == 0, tries to show.
         */
        var adCounter = 2
    }

    /**
     * With readyCheckEnabled the time gap is skipped; otherwise, for an ads delay of 30, more than
     * 30000 ms must have passed since closeTime. Returns the launched Job.
     */
    fun showAds(activity: FragmentActivity?) =
        CoroutineScope(Dispatchers.Main).launch {
            if (activity != null &&
                !adUnitId.isNullOrEmpty() &&
                NetworkUtil.isNetworkAvailable(activity) &&
                !AdsTestUtils.isInAppPurchase(activity) &&
                (readyCheckEnabled ||
                    (
                        System.currentTimeMillis() - MaxAdsConstants.instance.closeTime
                            > AdsTestUtils.getAdsTimeDelay(activity) * 1000
                    )) &&
                interstitialAd.isReady
            ) {
                if (activity is BaseAppAdsActivity) {
                    val delay = AdsTestUtils.getAdsShowDelay(activity)
                    // Countdown ticks of one second each: a delay of 3500 ms gives 3 + 1 = 4 ticks
                    // shown as 4, 3, 2, 1, and any delay up to 1000 ms gives a single tick.
                    val length = if (delay <= 1000L) 1 else (delay / 1000).toInt() + 1
                    for (i in 0 until length) {
                        activity.showLoadingAds(
                            activity.getString(R.string.msg_loading_ad) + " ( " + (length - i) + " )",
                        )
                        delay(1000L)
                    }
                    activity.hideLoadingAds()
                }
                interstitialAd.showAd()
            } else {
                adsCloseListener?.onAdsClose()
            }
        }

    fun showAdsWithCount(activity: FragmentActivity) =
        CoroutineScope(Dispatchers.Main).launch {
            if (!NetworkUtil.isNetworkAvailable(activity) ||
                AdsTestUtils.isInAppPurchase(activity) ||
                adUnitId.isNullOrEmpty()
            ) {
                adsCloseListener?.onAdsClose()
                return@launch
            }
            adCounter += 1
            if (adCounter % showCount == 0) {
                if (interstitialAd.isReady) {
                    if (activity is BaseAppAdsActivity) {
                        val delay = AdsTestUtils.getAdsShowDelay(activity)
                        val length = if (delay <= 1000L) 1 else (delay / 1000).toInt() + 1
                        for (i in 0 until length) {
                            activity.showLoadingAds(
                                activity.getString(R.string.msg_loading_ad) + " ( " + (length - i) + " )",
                            )
                            delay(1000L)
                        }
                        activity.hideLoadingAds()
                    }
                    interstitialAd.showAd()
                } else {
                    if (isLoadFailed) {
                        loadInterstitial()
                    }
                    // Undoing the increment keeps this turn due, so the next call tries to show
                    // again.
                    adCounter -= 1
                    adsCloseListener?.onAdsClose()
                }
            } else {
                // Preloads one call before a show turn: with showCount 3, counter 5 gives 5 % 3 ==
                // 2 and loads, so counter 6 finds an ad ready.
                if (adCounter % showCount == (showCount - 1)) {
                    loadInterstitial()
                }
                AdsTestUtils.logError("MaxInterstitialAdsManager", "222222222>>>$adCounter")
                adsCloseListener?.onAdsClose()
            }
        }
}
