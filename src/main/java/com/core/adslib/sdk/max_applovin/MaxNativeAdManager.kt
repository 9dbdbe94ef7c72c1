/*
 * Loads one AppLovin MAX native ad into a caller's FrameLayout and ties its cleanup to the
 * activity's lifecycle. Building the manager registers it as a lifecycle observer. loadNativeAd
 * creates the loader and, for Template.MANUAL, a view bound to the library's ids, then starts the
 * load. The load listener swaps each newly loaded ad into the container and destroys the previous
 * one. onAdDestroy releases the current ad and the loader when the activity is destroyed, and
 * revenue callbacks go to AdjustTracking and to Firebase Analytics as ad_impression events.
 */
package com.core.adslib.sdk.max_applovin

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.core.adslib.sdk.AdjustTracking
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.google.android.adslib.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/**
 * The template is fixed at construction and decides, for every load, whether the ad fills a
 * prebuilt manual view or the loader supplies its own view.
 */
class MaxNativeAdManager(private val activity: FragmentActivity,
             private val template: Template): LifecycleObserver, MaxAdRevenueListener{
    private val logTag: String = "MaxNativeAdManager"
    private lateinit var nativeAdLoader: MaxNativeAdLoader
    private var nativeAdView : MaxNativeAdView? = null
    private lateinit var nativeAdViewBinder : MaxNativeAdViewBinder
    /**
     * Holds the most recently loaded ad so it can be destroyed when a newer ad replaces it or when
     * the activity ends.
     */
    private var currentAd : MaxAd? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    fun loadNativeAd(nativeAdLayout: FrameLayout, adUnitId: String?, nativeLayoutId: Int){
        // The container's parent is cast to FrameLayout, so nativeAdLayout must sit inside one. No
        // loader is created on this path, which is why onAdDestroy checks isInitialized.
        if(adUnitId.isNullOrEmpty()){
            (nativeAdLayout.parent as FrameLayout).visibility = View.GONE
            return
        }

        //binder
        if (template == Template.MANUAL){
            run {
                // The layout given as nativeLayoutId must contain every id bound here, since the
                // binder maps those views to the ad's title, body, icon, media, options and
                // call-to-action parts.
                nativeAdViewBinder = MaxNativeAdViewBinder.Builder(nativeLayoutId)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build()
                nativeAdView = MaxNativeAdView(nativeAdViewBinder, activity)
            } }
        // Each call assigns a fresh loader, and onAdDestroy only releases the one from the latest
        // call.
        nativeAdLoader = MaxNativeAdLoader(adUnitId, activity)

        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (currentAd != null) {
                    nativeAdLoader.destroy(currentAd)
                }
                currentAd = ad
                AdsTestUtils.logError(logTag,"onNativeAdLoaded")
                // Clearing first keeps exactly one ad view in the container; for MANUAL this view
                // is the one handed to loadAd.
                nativeAdLayout.removeAllViews()
                nativeAdLayout.addView(view)
            }
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                AdsTestUtils.logError(logTag,"onNativeAdLoadFailed>>>${error.message}")
            }
            override fun onNativeAdClicked(ad: MaxAd) {

            }
        })

        nativeAdLoader.setRevenueListener(this)
        // Passing the prebuilt view lets the SDK fill it; otherwise the loader creates its own
        // view and hands it to onNativeAdLoaded.
        if (template == Template.MANUAL && nativeAdView!=null) nativeAdLoader.loadAd(nativeAdView)
        else nativeAdLoader.loadAd()
    }

    /**
     * Called through the observer registered in init; the current ad is destroyed before the
     * loader that produced it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAdDestroy() {
        // Nothing was loaded, so there is no loader to release.
        if (!this::nativeAdLoader.isInitialized) return
        if (null != currentAd) nativeAdLoader.destroy(currentAd)
        nativeAdLoader.destroy()
    }

    override fun onAdRevenuePaid(ad: MaxAd?) {
        if (ad != null) {
            AdjustTracking.trackAdRevenue(ad)
            // The Analytics instance is fetched again on every revenue callback, and the revenue
            // value is always logged in USD.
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
