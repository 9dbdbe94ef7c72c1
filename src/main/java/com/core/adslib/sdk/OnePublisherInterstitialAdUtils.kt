/*
 * Loads an Ad Manager interstitial for a stored unit id and shows it from a screen, reporting
 * load, show, close and failure events to an optional tracking listener and to a per-show popup
 * listener. The instance registers itself as a lifecycle observer when built, and lifecycle events
 * set paused and, on destroy, drop the ad and cancel a pending show. Callers first call loadForId,
 * then showAds, which checks purchase status, the time since the last ad and whether an unused ad
 * is held. Only then does it launch a main-thread coroutine that shows the ad, after a countdown
 * when the activity is a BaseAppAdsActivity.
 */
package com.core.adslib.sdk

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.core.adslib.sdk.crossads.CrossTrackingListener
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.openbeta.AppContext
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.google.android.adslib.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.safedk.android.internal.special.SpecialsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnePublisherInterstitialAdUtils(
    val activity: FragmentActivity,
    private val lifecycle: Lifecycle,
    val trackingListener: CrossTrackingListener?,
    val trackingName: String
) : LifecycleObserver {
    /**
     * Replaced on each successful load and cleared on destroy; canShowAd needs it non-null.
     */
    var interstitialAd: AdManagerInterstitialAd? = null
    var popupListener: OnAdsPopupListener? = null
    private var popInappId: String = ""
    /**
     * Set when the ad is dismissed so the same ad is not shown again; reloadAds clears it before
     * fetching.
     */
    var adConsumed = false
    var paused = false
    /**
     * Kept so onAdDestroy can cancel a show still counting down.
     */
    private var showJob: Job? = null

    init {
        // Without this registration the annotated lifecycle methods below never run.
        lifecycle.addObserver(this)
    }

    /**
     * One instance shared by every ad this class loads, attached in onAdLoaded.
     */
    val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            trackingListener?.onClose("${trackingName}_onAdClosed")
            // Marks the ad used, clears the shared showing flag and stamps the time that
            // isIntervalElapsed measures from.
            adConsumed = true
            AppOpenManager.setAdsShowing(false)
            AppOpenManager.setLastAdShownTime(System.currentTimeMillis())
            popupListener?.onAdsClose()
            popupListener?.onPreloadIfNeed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            trackingListener?.onFail("${trackingName}_onAdFailedToShow")
            // The caller is told the ad closed so its flow continues, but adConsumed stays false,
            // so the same ad stays showable.
            popupListener?.onAdsClose()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            trackingListener?.onShow("${trackingName}_onAdOpened")
            AppOpenManager.setAdsShowing(true)
            AppOpenManager.setLastAdShownTime(System.currentTimeMillis())
            popupListener?.onAdOpened()
        }
    }

    fun loadForId(popInappId: String) {
        this.popInappId = popInappId
        // The id is stored before the purchase check, so a later reloadAds uses it even when this
        // load is skipped.
        if (AdsTestUtils.isInAppPurchase(activity)) return
        loadAd()
    }

    fun isIntervalElapsed(): Boolean {
        val timeDelaySeconds = AdsTestUtils.getAdsTimeDelay(AppContext.instance.context)
        val elapsed = System.currentTimeMillis() - AppOpenManager.getLastAdShownTime()
        // The delay is read as seconds, so with a delay of 30 the last ad must be more than 30000
        // ms old.
        return elapsed > timeDelaySeconds * 1000
    }

    fun loadAd() {
        // With no network no request is made and neither load callback fires.
        if (!NetworkUtil.isNetworkAvailable(activity)) return
        AppOpenManager.setAdsShowing(false)

        AdManagerInterstitialAd.load(
            activity,
            popInappId,
            AdsTestUtils.createAdManagerRequest(AppContext.instance.context),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
                    super.onAdLoaded(adManagerInterstitialAd)
                    trackingListener?.onLoad("${trackingName}_onAdLoaded")
                    if (interstitialAd != null) {
                        interstitialAd = null
                    }
                    interstitialAd = adManagerInterstitialAd
                    // The full-screen callback and the paid-event listener are attached again to
                    // each newly loaded ad.
                    interstitialAd!!.fullScreenContentCallback = fullScreenCallback
                    interstitialAd!!.setOnPaidEventListener { trackPaidEvent(it) }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    AdsTestUtils.logError(
                        TAG,
                        "onAdFailedToLoad: " + loadAdError.code + " msg: " + loadAdError.message
                    )
                }

                fun trackPaidEvent(adValue: AdValue) {
                    AdjustTracking.trackAdRevenue(adValue)
                }
            }
        )
    }

    fun reloadAds() {
        // Reloads only while an ad object is held; with none, nothing is loaded.
        if (interstitialAd == null) return
        adConsumed = false
        AdsTestUtils.logError(TAG, "reloadAds: ")
        loadAd()
    }

    fun showAds(adsListener: OnAdsPopupListener) {
        // Each rejected path calls onAdsClose at once, so the caller never waits on an ad that
        // will not appear.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            adsListener.onAdsClose()
            return
        }

        if (!isIntervalElapsed()) {
            adsListener.onAdsClose()
            return
        }

        if (canShowAd()) {
            // The listener is saved before launching so the full-screen callbacks and onAdDestroy
            // can reach it.
            popupListener = adsListener
            showJob = launchShowAds()
        } else {
            // A held but used ad triggers a fresh load for the next call, while this call closes
            // straight away.
            reloadAds()
            adsListener.onAdsClose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAdCreate() {
        AdsTestUtils.logError(TAG, "onAdCreate")
        paused = false
        AppOpenManager.setAdsShowing(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAdDestroy() {
        AdsTestUtils.logError(TAG, "onAdDestroy")
        paused = true
        interstitialAd = null
        // A show still counting down stops with the screen, and its listener hears the close.
        if (showJob?.isActive == true) {
            showJob?.cancel()
            popupListener?.onAdsClose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAdPause() {
        AdsTestUtils.logError(TAG, "onAdPause")
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAdResume() {
        AdsTestUtils.logError(TAG, "onAdResume")
        paused = false
    }

    fun canShowAd(): Boolean {
        // True only for a loaded ad not yet dismissed.
        return interstitialAd != null && !adConsumed
    }

    fun launchShowAds(): Job {
        return CoroutineScope(Dispatchers.Main).launch {
            // Activities other than BaseAppAdsActivity get the ad at once, with no countdown.
            if (activity !is BaseAppAdsActivity) {
                interstitialAd?.let {
                    SpecialsBridge.interstitialAdShow(
                        it,
                        activity
                    )
                }
                return@launch
            }
            val timeDelay = AdsTestUtils.getAdsShowDelay(activity)

            // A delay of 2500 ms gives 2 + 1 = 3 ticks shown as 3, 2, 1, and any delay of 1000 ms
            // or less gives one tick.
            val totalSeconds: Int =
                if (timeDelay <= 1000L) 1 else ((timeDelay / 1000L).toInt()) + 1

            // Show a per-second countdown before the ad appears
            for (i in 0..<totalSeconds) {
                activity.showLoadingAds("${activity.getString(R.string.msg_loading_ad)}" + " ( ${totalSeconds - i} )")
                delay(1000L)
            }
            activity.hideLoadingAds()
            // The ad is read again after the countdown, so a destroy during the wait leaves it
            // null and nothing is shown.
            interstitialAd?.let { SpecialsBridge.interstitialAdShow(it, activity) }
        }
    }

    companion object {
        private const val TAG = "OnePublisherInterstitialAdUtils"
    }
}
