/*
 * Loads one adaptive Google Mobile Ads banner into a container and ties the ad view to the owning
 * lifecycle. The constructor registers the helper as an observer. loadBanner sizes the ad from the
 * container width and hands off to loadAdView, which builds the AdView, wires the load and
 * paid-event listeners and requests an ad when the network is up. The lifecycle callbacks then
 * pause, resume and destroy that ad view.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class OnePublisherBannerAdUtils implements LifecycleObserver {

    public Activity activity;
    public AdView adView;
    public String logTag = "OnePublisherBanner ";
    public ViewGroup container;

    public OnePublisherBannerAdUtils(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        this.logTag += activity.getClass().getSimpleName();
        // Registration happens here, so the observer is added even if loadBanner is never called.
        lifecycle.addObserver(this);
    }

    public final AdSize getAdSize(Activity activity, ViewGroup adContainerView) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Example: a container 1080 px wide on a screen of density 2.75 gives (int)(1080 / 2.75) =
        // 392 dp.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBanner(ViewGroup adContainer, String bannerAdId) {
        // Stored before the checks, so onAdResume can hide this container even when loading stops
        // early.
        this.container = adContainer;

        if (activity == null || adContainer == null) return;
        if (AdsTestUtils.isInAppPurchase(activity)) return;


        // Initialization runs on each load call.
        MobileAds.initialize(activity);
        AdSize adSize = getAdSize(activity, adContainer);


        loadAdView(activity, adContainer, bannerAdId, adSize);


    }


    public final void loadAdView(Activity context, ViewGroup adContainer, String adUnitId, AdSize adSize) {
        if (context == null || adContainer == null || adUnitId == null) {
            return;
        }
        if (AdsTestUtils.isInAppPurchase(context)) return;
        AdsTestUtils.logDebug("loadBanner");
        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logError(logTag, "onAdFailedToLoad " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The container's earlier children are replaced only once an ad has arrived, so a
                // failed load leaves them in place.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                AdsTestUtils.logError(logTag, "onAdLoaded " + adUnitId);
            }
        });
        adView.setBackgroundResource(R.drawable.bg_banner_ads);
        adView.setAdSize(adSize);
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Every paid event of this banner is forwarded to revenue tracking.
                AdjustTracking.Companion.trackAdRevenue(adValue);
            }
        });

        // Offline, the view is built but never loaded or added to the container.
        if (!NetworkUtil.isNetworkAvailable(context)) return;
        if (!adView.isLoading()) adView.loadAd(AdsTestUtils.createAdManagerRequest(context));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        AdsTestUtils.logError(logTag, "onAdDestroy");
        // adView is null if loading stopped before the view was built.
        if (adView != null) {
            adView.destroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAdPause() {
        AdsTestUtils.logError(logTag, "onAdPause");
        if (adView != null) {
            adView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAdResume() {
        AdsTestUtils.logError(logTag, "onAdResume");
        // A purchase made while the activity was paused hides the container on return; the ad view
        // is still resumed.
        if (container != null && AdsTestUtils.isInAppPurchase(activity)) {
            container.setVisibility(View.GONE);
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onAdCreate() {
        AdsTestUtils.logError(logTag, "onAdCreate");
    }
}
