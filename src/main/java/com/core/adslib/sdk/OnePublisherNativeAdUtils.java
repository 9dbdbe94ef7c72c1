/*
 * Loads one Google Mobile Ads native ad and sends the result on by NativeType. The two cache types
 * store the ad in static fields of ConstantAds. NATIVE_NORMAL replaces the ad held here, inflates
 * the given layout, fills it through populateAdView and places it in the container. showNativeAd
 * records the container and calls requestNativeAd with both flags true. requestNativeAd returns
 * without loading for in-app purchase users or when no network is available. When built with a
 * Lifecycle, the object hides the container on resume for purchasers and destroys the held ad on
 * destroy.
 */
package com.core.adslib.sdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class OnePublisherNativeAdUtils implements LifecycleObserver {
    /**
     * The constructor appends the activity's simple class name, so a MainActivity gives the tag
     * "OnePublisherNativeMainActivity".
     */
    public String TAG = "OnePublisherNative";
    public FragmentActivity activity;
    public NativeAd nativeAd;
    public FrameLayout frAds;


    /**
     * Registering as an observer makes the annotated ON_RESUME and ON_DESTROY methods below run on
     * that lifecycle's events.
     */
    public OnePublisherNativeAdUtils(FragmentActivity activity, Lifecycle lifecycle) {
        this.activity = activity;
        TAG = TAG + activity.getClass().getSimpleName();
        lifecycle.addObserver(this);
    }

    /**
     * This constructor leaves activity null and registers with no lifecycle, so none of the
     * annotated callbacks are triggered for such an instance.
     */
    public OnePublisherNativeAdUtils() {
    }

    /**
     * Runs from the AdLoader's native ad callback. The cache types only overwrite the static slot
     * and show nothing, and a type other than these three is ignored.
     */
    private void onNativeAdLoaded(NativeType nativeType, Activity activity, int nativeLayout, FrameLayout frAds, NativeAd nativeAdLoaded) {
        if (NativeType.NATIVE_CACHE_1.equals(nativeType)) {
            ConstantAds.cacheNativeAd1 = nativeAdLoaded;
        } else if (NativeType.NATIVE_CACHE_2.equals(nativeType)) {
            ConstantAds.cacheNativeAd2 = nativeAdLoaded;
        } else if (NativeType.NATIVE_NORMAL.equals(nativeType)) {
            // The previous normal ad is destroyed before it is replaced, so an instance holds at
            // most one normal ad, and onAdDestroy releases that one.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = nativeAdLoaded;
            // Each paid event of this ad is forwarded to AdjustTracking's revenue tracker.
            nativeAd.setOnPaidEventListener(AdjustTracking.Companion::trackAdRevenue);
            // display native ad
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(nativeLayout, null);
            populateAdView(nativeAd, adView);
            // With a null container the ad is still held and bound but not shown. Clearing the
            // container first makes a new ad replace the old view instead of stacking on it.
            if (frAds != null) {
                frAds.removeAllViews();
                frAds.addView(adView);
            }
        }
    }

    /**
     * The container is stored so onAdResume can hide it later. Both flags are true, so the flag
     * check in requestNativeAd never skips this request.
     */
    public void showNativeAd(Activity activity, String nativeAdId, FrameLayout frAds, int nativeLayout, NativeType nativeType) {
        this.frAds = frAds;
        requestNativeAd(activity, nativeAdId, frAds, true, true, nativeLayout, nativeType);
    }

    /**
     * Looks up and registers the five asset views, fills them from the ad, then attaches the ad
     * with setNativeAd. The layout must contain every id, because a missing one yields a null view
     * that the calls below dereference.
     */
    public final void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing body or call to action is hidden with INVISIBLE and keeps its space. A missing
        // icon uses GONE, so the layout closes the gap.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The registered callback only runs the default onVideoEnd, so the end of a video changes
        // nothing here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

        }
    }

    public final void requestNativeAd(Activity activity, String nativeAdId,
                                      FrameLayout frAds, boolean loadAdmobNative,
                                      boolean loadFacebookNative,
                                      int nativeLayout, NativeType nativeType) {
        // When both flags are false nothing is requested. loadFacebookNative only takes part in
        // this check, because only the AdMob branch registers a handler.
        if (!loadAdmobNative && !loadFacebookNative) {
            return;
        }
        // Purchasers get no request, and the container keeps whatever it already shows.
        if (AdsTestUtils.isInAppPurchase(activity)) return;


        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, nativeAdId);

        if (loadAdmobNative) {
            adLoaderBuilder.forNativeAd(nativeAdLoaded -> onNativeAdLoaded( nativeType, activity, nativeLayout, frAds,
                    nativeAdLoaded));
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();

        adLoaderBuilder.withNativeAdOptions(adOptions);

        // The builder is configured first, but with no network it is dropped, and no load or
        // failure callback runs.
        if (!NetworkUtil.isNetworkAvailable(activity)){
            return;
        }
        // Load failures are only logged. There is no retry, and the container stays as it was.
        AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdsTestUtils.logError(TAG, "onAdFailedToLoad " + loadAdError.getMessage());
            }
        }).build();
        adLoader.loadAd(AdsTestUtils.createAdManagerRequest(activity));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAdResume() {
        // Once the user counts as a purchaser the container is hidden on each resume. The held ad
        // is not destroyed here.
        if (frAds != null && AdsTestUtils.isInAppPurchase(activity)) {
            frAds.setVisibility(View.GONE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAdPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onAdCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onAdDestroy() {
        AdsTestUtils.logError(TAG, "onAdDestroy");
        // Only the normal ad is destroyed, and the field keeps its reference. Ads stored in the
        // ConstantAds cache slots are untouched.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
