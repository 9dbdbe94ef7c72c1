/*
 * Decides, per activity, whether and which ads to show, using the flag array and purchase and
 * click state from AdsTestUtils. Banner and native calls first bind a cross-promotion entity to
 * the container, then load the publisher ad only when clicks are allowed and the matching flag is
 * 1. Interstitials need loadInterstitialAd first, because it stores adsType and the helper that
 * reloadInterstitialAd and showInterstitialIfNeeded later read. Whenever the show paths decide not
 * to show, they call onAdsClose directly, so the caller still gets a callback on those branches.
 */
package com.core.adslib.sdk;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;

public class AdManager {
    public FragmentActivity activity;
    public Lifecycle lifecycle;
    /**
     * Read from index 8 of the flag array by loadInterstitialAd; it stays 0 until then, so both
     * interstitial switches fall through.
     */
    public int adsType;
    public CrossTrackingListener trackingListener;
    public String trackingName;
    /**
     * Created anew by each loadInterstitialAd call for types 1, 3 and 4; null before that, which
     * the show and reload paths check.
     */
    public OnePublisherInterstitialAdUtils interstitialAdUtils; // interstitial ad

    public AdManager(FragmentActivity activity,
                     Lifecycle lifecycle,
                     CrossTrackingListener trackingListener,
                     String trackingName) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.trackingListener = trackingListener;
        this.trackingName = trackingName;
        AdsTestUtils.resetClickIfNeeded(activity);
    }

    public void showBannerAd(OneBannerContainer bannerContainer, ViewGroup adContainer) {
        if (activity == null || AdsTestUtils.isInAppPurchase(activity)) return;

        // Index 0 of the flag array selects the banner source; only value 1 loads anything.
        int[] flagAdsArray = AdsTestUtils.getFlagAds(activity);
        int bannerFlag = flagAdsArray[0];
        // The cross-promotion entity is bound before the click check can return; it may be null
        // when no cross data has been processed.
        if (bannerContainer != null) {

            bannerContainer.setTrackingListenner(trackingListener);
            bannerContainer.getCrossBannerView().bindEntity(CrossAdManagerUtils.getInstance().getBannerEntity());
            bannerContainer.getCrossBannerView().setTagAd(false);
        }

        // When clicks are disallowed, the publisher banner is never requested.
        if (!AdsTestUtils.canClickAds(activity)) {
            return;
        }
        switch (bannerFlag) {
            case 1:
                // A new helper is made per call, and it registers itself on the lifecycle, so each
                // call adds another observer.
                OnePublisherBannerAdUtils utils = new OnePublisherBannerAdUtils(this.activity, lifecycle);
                utils.loadBanner(adContainer, AdsTestUtils.getAdmobBannerHomeIds(activity)[0]);
                break;
        }
    }


    public void showNativeAd(FrameLayout nativeContainer, int layout) {
        if (activity == null || AdsTestUtils.isInAppPurchase(activity)) return;
        int[] flagAdsArray = AdsTestUtils.getFlagAds(activity);
        // Index 3 of the flag array controls the native ad.
        int nativeFlag = flagAdsArray[3];

        if (nativeContainer instanceof OneNativeContainer) {
            OneNativeContainer container = (OneNativeContainer) nativeContainer;
            container.setTrackingListenner(trackingListener);
            container.getCrossNativeView().bindEntity(CrossAdManagerUtils.getInstance().getNativeEntity());
            container.getCrossNativeView().setTagAd(false);
        } else if (nativeContainer instanceof OneNativeSmallContainer) {
            OneNativeSmallContainer container = (OneNativeSmallContainer) nativeContainer;
            container.getCrossNativeViewSmall().bindEntity(CrossAdManagerUtils.getInstance().getNativeEntity());
            container.getCrossNativeViewSmall().setTagAd(false);
        }
        if (!AdsTestUtils.canClickAds(activity)) {
            return;
        }

        switch (nativeFlag) {
            case 1:
                OnePublisherNativeAdUtils utils = new OnePublisherNativeAdUtils(this.activity, lifecycle);
                utils.showNativeAd(activity,
                        AdsTestUtils.getAdmobNativeTopHomeIds(activity)[0],
                        nativeContainer,
                        layout,
                        NativeType.NATIVE_NORMAL);
                break;


        }

    }


    /**
     * A null or empty id falls back to the first in-app popup id.
     */
    public void loadInterstitialAd(String adUnitId) {
        if (activity == null) return;
        String defaultAdUnitId = AdsTestUtils.getAdmobPopupInappIds(activity)[0];
        if (adUnitId == null || adUnitId.isEmpty()) {
            adUnitId = defaultAdUnitId;
        }
        int[] flagAdsArray = AdsTestUtils.getFlagAds(activity);

        adsType = flagAdsArray[8];

        switch (adsType) {
            case 1:
            case 3:
            case 4:
                interstitialAdUtils = new OnePublisherInterstitialAdUtils(activity, lifecycle, trackingListener, trackingName);
                interstitialAdUtils.loadForId(adUnitId);
                // Purchasers still get loadForId but return before reloadAds.
                if (AdsTestUtils.isInAppPurchase(activity)) return;
                interstitialAdUtils.reloadAds();

                break;


        }
    }

    /**
     * Uses adsType from the last loadInterstitialAd call and does nothing before that call.
     */
    public void reloadInterstitialAd() {
        if (activity == null || AdsTestUtils.isInAppPurchase(activity)) return;

        switch (adsType) {
            case 1:
            case 3:
            case 4:
                if (interstitialAdUtils == null) return;
                interstitialAdUtils.reloadAds();
                break;
        }
    }

    /**
     * Show inter ads if needed base on Count and Time
     *
     * @param isShowAdWithCount
     * @param isShowAdWithDelay
     * @param callback
     */
    public void showInterstitialIfNeeded(boolean isShowAdWithCount, boolean isShowAdWithDelay, OnAdsPopupListener callback) {
        if (activity == null || AdsTestUtils.isInAppPurchase(activity)) {
            callback.onAdsClose();
            return;
        }
        if (isShowAdWithCount && isShowAdWithDelay) {
            if (!AdsTestUtils.canClickAds(activity)) {
                callback.onAdsClose();
                return;
            }
            // Only type 1 shows; types 3 and 4 are loaded by loadInterstitialAd but end in
            // onAdsClose here.
            switch (adsType) {
                case 1:
                    if (interstitialAdUtils == null) {
                        callback.onAdsClose();
                        return;
                    }
                    interstitialAdUtils.showAds(callback);

                    break;

                default:
                    callback.onAdsClose();
            }
        } else {
            callback.onAdsClose();
        }

    }

    public void showAdsWithFrequency(OnAdsPopupListener adsPopupListener) {
        if (activity == null || AdsTestUtils.isInAppPurchase(activity)) {
            adsPopupListener.onAdsClose();
            return;
        }
        // A zero frequency closes at once, which also keeps the modulo below from dividing by
        // zero.
        if (AdsTestUtils.getCountPreviewBack(activity) == 0) {
            adsPopupListener.onAdsClose();
            return;
        }
        if (!AdsTestUtils.canClickAds(activity)) {
            adsPopupListener.onAdsClose();
            return;
        }


        boolean isShowAdWithCount = false;
        boolean isShowAdWithDelay = false;


        int countPreviewBack = AdsTestUtils.getCountPreviewBack(activity);
        // Example: count 2 and frequency 3 give 2 % 3 = 2, so the ad is not shown and count
        // becomes 3; the next call gives 3 % 3 = 0 and moves on to the delay check.
        isShowAdWithCount = ConstantAds.count % countPreviewBack == 0;

        long lastAdShownTime = AppOpenManager.getLastAdShownTime();
        // The delay setting is in seconds: a value of 30 needs 30000 ms since the last app-open ad
        // time, otherwise the flag stays false.
        if ((System.currentTimeMillis() - lastAdShownTime) >= AdsTestUtils.getAdsTimeDelay(AppContext.getInstance().getContext()) * 1000) {
            isShowAdWithDelay = true;
        }

        AdsTestUtils.logError("AdManager", "isShowAdWithCount " + isShowAdWithCount
                + ", isShowAdWithDelay " + isShowAdWithDelay);
        // count is incremented only on skipped calls; a call that passes the count check leaves it
        // unchanged.
        if (!isShowAdWithCount) {
            ConstantAds.count++;
            adsPopupListener.onAdsClose();
            return;
        }

        // The call goes through even when the delay is unmet, and showInterstitialIfNeeded then
        // closes because it needs both flags true.
        showInterstitialIfNeeded(isShowAdWithCount, isShowAdWithDelay, adsPopupListener);
    }

}
