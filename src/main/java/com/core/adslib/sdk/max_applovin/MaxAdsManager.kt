package com.core.adslib.sdk.max_applovin

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.core.adslib.sdk.NetworkUtil
import com.core.adslib.sdk.openbeta.AdsTestUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AppLovin MAX facade for an activity.
 *
 * Use [MaxAdsManager.Builder] to register interstitial, banner and/or native
 * placements before invoking [showInterstitialAds], [showRewardAds], or related APIs.
 *
 * @see MaxInterstitialAdsManager
 * @see MaxBannerAdViewManager
 */
class MaxAdsManager(
    val activity: FragmentActivity,
    private val lifecycle: Lifecycle?,
    val interstitialAds: MaxInterstitialAdsManager?,
    private val bannerAdView: MaxBannerAdViewManager?,
    val rewardAds: MaxRewardAdsManager?,
    private val nativeAds: MaxNativeAdManager?
) {
    private constructor(builder: Builder) : this(
        builder.activity,
        builder.lifecycle,
        builder.interstitialAds,
        builder.bannerAdView,
        builder.rewardAds,
        builder.nativeAds
    )

    /**
     * Shows the interstitial, or calls [onAdsClose] right away when ads are disabled or offline.
     */
    fun showInterstitialAds(onAdsClose: OnAdsClose) = CoroutineScope(Dispatchers.Main).launch {
        // A purchase or no network counts as an already closed ad, so the caller's flow continues
        // without waiting for a callback.
        if (AdsTestUtils.isInAppPurchase(activity) || !NetworkUtil.isInternetAvailable(activity)) {
            onAdsClose.onAdsClose()
            return@launch
        }
        // With no interstitial registered in the Builder, nothing runs and onAdsClose is never
        // called.
        interstitialAds?.let {
            it.showAds(activity)
            // The close listener is set after showAds is called; the call runs on the main
            // dispatcher, so callbacks posted to the main thread arrive after this line.
            it.adsCloseListener = onAdsClose
        }
    }

    /**
     * Like [showInterstitialAds], but shows the interstitial through its counted path.
     */
    fun showInterstitialAdsWithCount(onAdsClose: OnAdsClose) = CoroutineScope(Dispatchers.Main).launch {
        // Same gate as showInterstitialAds: a purchase or no network skips straight to onAdsClose.
        if (AdsTestUtils.isInAppPurchase(activity) || !NetworkUtil.isInternetAvailable(activity)) {
            onAdsClose.onAdsClose()
            return@launch
        }
        interstitialAds?.let {
            it.showAdsWithCount(activity)
            it.adsCloseListener = onAdsClose
        }
    }

    /**
     * Shows the rewarded ad; when ads are disabled the reward is granted directly.
     */
    fun showRewardAds(onRewardAdsListener: OnRewardAdsListener) = CoroutineScope(Dispatchers.Main).launch {
        // Unlike the interstitial paths there is no network check here; a purchase alone grants
        // the reward immediately.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            onRewardAdsListener.onRewardEarned()
            return@launch
        }
        // If no reward manager was registered, the listener is never called.
        rewardAds?.let {
            it.rewardAdsListener = onRewardAdsListener
            it.showRewardAd()
        }
    }

    /** Assembles optional MAX managers before a [MaxAdsManager] instance is created. */
    class Builder(internal val activity: FragmentActivity) {
        var bannerAdView: MaxBannerAdViewManager? = null

        var interstitialAds: MaxInterstitialAdsManager? = null

        var lifecycle: Lifecycle? = null

        var nativeAds: MaxNativeAdManager? = null

        var rewardAds: MaxRewardAdsManager? = null

        /**
         * Creates and loads a native ad tile in [nativeAdLayout].
         *
         * @param adUnitId MAX native ad unit ID.
         * @param nativeAdLayout Destination layout for the native creative.
         * @param template Template used to render the native ad.
         * @param nativeLayoutId Layout of the native ad view, used with [Template.MANUAL].
         */
        fun addNativeAd(
            adUnitId: String?, nativeAdLayout: FrameLayout, template: Template, nativeLayoutId: Int
        ): Builder {
            // Each call replaces any earlier native manager; only the last one is kept.
            nativeAds = MaxNativeAdManager(activity, template)
            nativeAds?.loadNativeAd(nativeAdLayout, adUnitId, nativeLayoutId)
            return this
        }

        /**
         * Instantiates a [MaxInterstitialAdsManager], preloads the creative, and returns [Builder].
         *
         * @param adsId MAX interstitial ad unit ID.
         */
        fun addInterstitial(adsId: String, shouldCheckReady: Boolean): Builder {
            // Loading starts as soon as the interstitial is added, before build, so the creative
            // can be ready by the first show call.
            interstitialAds = MaxInterstitialAdsManager(activity, adsId, shouldCheckReady)
            interstitialAds?.loadInterstitial()
            return this
        }

        /**
         * Instantiates a [MaxRewardAdsManager], loads its rewarded ad, and returns [Builder].
         *
         * @param adsId MAX rewarded ad unit ID.
         */
        fun addRewardAds(adsId: String): Builder {
            rewardAds = MaxRewardAdsManager()
            rewardAds?.loadRewardAd(adsId, activity)
            return this
        }

        /**
         * Creates a [MaxBannerAdViewManager] and attaches a banner to [adsViewContainer].
         *
         * @param adId Banner ad unit ID.
         * @param adsViewContainer Parent container that hosts the MAX view.
         */
        fun addBanner(adId: String?, adsViewContainer: ViewGroup): Builder {
            // Calling addBanner again creates a new manager; the earlier one stays registered as a
            // lifecycle observer.
            bannerAdView = MaxBannerAdViewManager(activity)
            bannerAdView?.attachBanner(adId, adsViewContainer)
            return this
        }

        /** Finalizes wiring and returns the configured [MaxAdsManager]. */
        fun build(): MaxAdsManager {
            // The lifecycle field is passed through but only set if the caller assigns it.
            return MaxAdsManager(this)
        }

    }
}
