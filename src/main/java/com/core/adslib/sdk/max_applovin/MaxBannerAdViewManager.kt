/*
 * Builds a full-width, 50 dp MAX banner inside a caller's container and logs each ad callback
 * through AdsTestUtils. It also reports every paid revenue event to Adjust and to Firebase as an
 * ad_impression event. The instance registers itself as an observer of the activity's lifecycle
 * when it is constructed, so the banner view is destroyed at ON_DESTROY without extra wiring.
 * Callers call attachBanner after construction; MAX then drives the listener methods below.
 */
package com.core.adslib.sdk.max_applovin

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.core.adslib.sdk.AdjustTracking
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.adslib.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/**
 * Loads and reports revenue for a single MAX banner abstraction.
 *
 * @param activity Hosting activity; lifecycle observer handles [MaxAdView.destroy].
 */
class MaxBannerAdViewManager(private val activity: FragmentActivity) : MaxAdViewAdListener,
    MaxAdRevenueListener, LifecycleObserver {
    /**
     * Assigned only inside onAdRevenuePaid, just before its first use there.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Stays null until attachBanner receives a non-empty id, so onAdDestroy does nothing before
     * then.
     */
    private var adView: MaxAdView? = null

    init {
        activity.lifecycle.addObserver(this)
    }


    // Without an ad unit id the container's parent is hidden instead of loading a banner.
    fun attachBanner(adId: String?, adsContainer: ViewGroup) {
        if (adId.isNullOrEmpty()) {
            // The container's parent must be a FrameLayout, or this cast throws.
            val parent = adsContainer.parent as FrameLayout
            parent.visibility = View.GONE
            return
        }
        // Converts 50 dp to pixels for the device density, for example 150 px at density 3.
        val height = AppLovinSdkUtils.dpToPx(activity, 50)
        // Create the adView
        adView = MaxAdView(adId, activity)
        // Listeners are set before loadAd so that no load or revenue callback is missed.
        adView?.setListener(this)

        // Set ad revenue listener
        adView?.setRevenueListener(this)

        // Stretch to the width of the screen for banners to be fully functional
        adView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

        // Set background or background color for banners to be fully functional
        adView?.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))

        // The view is added to the container right after the load starts and shows its content
        // once the ad arrives.
        adView?.loadAd()

        // Add MAX ad to a view
        adsContainer.addView(adView)
    }


    override fun onAdLoaded(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdLoaded")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdHidden")
    }

    override fun onAdClicked(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdClicked")
    }

    /**
     * A failed load is only logged; nothing retries or hides the container.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdLoadFailed")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdDisplayFailed")
    }

    override fun onAdExpanded(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdExpanded")
    }

    override fun onAdCollapsed(ad: MaxAd) {
        AdsTestUtils.logError("MaxBannerAdViewManager", "onAdCollapsed")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAdDestroy() {
        adView?.destroy()
    }

    /**
     * A null ad is ignored. The value sent to Firebase is the ad's revenue, always labelled as
     * USD.
     */
    override fun onAdRevenuePaid(ad: MaxAd?) {
        ad?.let {
            AdjustTracking.trackAdRevenue(it)

            firebaseAnalytics = Firebase.analytics
            firebaseAnalytics.logEvent("ad_impression") {
                param("ad_platform", "appLovin")
                param("ad_unit_name", it.adUnitId)
                param("ad_format", it.format.displayName)
                param("ad_source", it.networkName)
                param("value", it.revenue)
                param("currency", "USD")
            }
        }
    }

    companion object
}
