/*
 * Robolectric tests of the ads library under the manifest's application, driving real activity
 * lifecycles and recording ads injected into the managers. Configuration is written by store into
 * LoggerSync's preferences and read back by AdsTestUtils, AdManager and AppOpenManager. Recording
 * subclasses of the ad classes are put in place of loaded ads, so shows can be counted and their
 * callbacks fired by hand. Each step idles the main looper or calls Host.pass before asserting, so
 * posted callbacks have run. The interstitial counter and the last ad time are static and reset in
 * setUp; other static fields are set by reflection in the tests that need them.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.artifex.sonui.MainApp;
import com.core.adslib.sdk.crossads.ActivityCrossHomeTest;
import com.core.adslib.sdk.crossads.ActivityCrossMoreList;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossRespose;
import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.max_applovin.MaxAdsManager;
import com.core.adslib.sdk.max_applovin.OnRewardAdsListener;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.ResultListener;
import com.google.android.adslib.R;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obmevik.officereader.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads library as the app runs it (the manifest's application, test mode off): stored config,
 * app-open on return, interstitial gates, placements with cross-promotion, rewarded ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    /**
     * Controller of the screen in front, used to pause, stop, restart and destroy it; activity is
     * its instance.
     */
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Host.start();
        // setup() creates, starts and resumes the activity, so each test begins with a resumed
        // screen.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        // Both values are static, so they are reset here; a recent last ad time would let the
        // delay gate close interstitials in an unrelated test.
        ConstantAds.count = 0;
        AppOpenManager.setLastAdShownTime(0);
    }

    private static void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(LoggerSync.PREFS_NAME, Context.MODE_PRIVATE).edit();
        // The value's class picks the setter; anything other than Boolean, Long or String is cast
        // to Integer, so int literals are stored as ints and any other type throws
        // ClassCastException.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        else editor.putInt(key, (Integer) value);
        // commit writes synchronously, so the library sees the new value on its next read.
        editor.commit();
    }

    private static boolean closesAtOnce(AdManager manager) {
        // A one-element array, so the anonymous listener can set the flag.
        boolean[] closed = {false};
        manager.showAdsWithFrequency(new OnAdsPopupListener() {
            public void onAdOpened() {
            }

            public void onAdsClose() {
                closed[0] = true;
            }

            public void onPreloadIfNeed() {
            }
        });
        // True only when onAdsClose ran before showAdsWithFrequency returned; a close delivered
        // later through the looper reads as false.
        return closed[0];
    }

    @Test
    public void configComesFromTestValuesOrStoredValuesAndLoadingReportsItsError() {
        // Test mode answers with fixed values such as a splash delay of 12; the rest of the test
        // runs with it off so the stored preferences apply.
        AdsTestUtils.setTestMode(true);
        assertEquals(12, AdsTestUtils.getSplashDelay(activity));
        AdsTestUtils.setTestMode(false);
        // Until count_click_ads is stored the default 5 is returned; after 2 is stored, 2 is read
        // back.
        assertEquals(5, AdsTestUtils.getCountClickAds(activity));
        store("count_click_ads", 2);
        store("flag_ads_10", "[0,1,1,1,1,1,1,1,1,1,1,1,1,1]");
        assertEquals(2, AdsTestUtils.getCountClickAds(activity));
        // With flag_ads_10 stored, the first banner home id is empty and no shortcut is reported.
        assertEquals("", AdsTestUtils.getBannerHomeIds(activity)[0]);
        assertFalse(AdsTestUtils.hasShortcut(activity));
        // The purchase flag is false by default and then follows the stored boolean.
        assertFalse(AdsTestUtils.isInAppPurchase(activity));
        store("in_app_purchase", true);
        assertTrue(AdsTestUtils.isInAppPurchase(activity));

        boolean[] failed = {false};
        LoggerSync.loadConfig(activity, new ResultListener() {
            public void onSuccessMessage() {
            }

            public void onErrorMessage() {
                failed[0] = true;
            }
        });
        // Idling the main looper delivers the load result before the check; this test expects
        // onErrorMessage.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
    }

    /** An app-open ad that records its shows. */
    public static class RecordingAppOpenAd extends AppOpenAd {
        /**
         * Every activity passed to show, in order, so a test can check both how many shows there
         * were and on which screen.
         */
        final List<Activity> shownOn = new ArrayList<>();
        /**
         * Kept so a test can fire the show-failure callback by hand.
         */
        FullScreenContentCallback callback;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        public void show(Activity activity) {
            shownOn.add(activity);
        }
    }

    /** Sends the app to the background, staying there past the cool-down or not. */
    private void leave(boolean pastCoolDown) {
        // pause then stop sends the only screen to the background, where 1000 ms of Host time
        // pass.
        screen.pause().stop();
        Host.pass(1000);
        // the cool-down counts the device's wall clock from the move to the background
        if (pastCoolDown) ReflectionHelpers.setStaticField(AppOpenManager.class, "lastShowAttemptTime", 0L);
    }

    /** Sends the app to the background and brings its screen back. */
    private void leaveAndReturn(boolean pastCoolDown) {
        leave(pastCoolDown);
        // restart and resume bring the same activity back, and idling the main looper runs any
        // show posted on its return.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenOnReturnFollowsModeCoolDownIgnoredScreensAndPurchase() {
        // The application's own manager, so it receives the real lifecycle events of screen.
        AppOpenManager manager = MainApp.getAppOpenManager();
        RecordingAppOpenAd ad = new RecordingAppOpenAd();
        // The recording ad and a load time of now give the manager an ad loaded just now, without
        // any loading.
        ReflectionHelpers.setField(manager, "loadedAd", ad);
        ReflectionHelpers.setField(manager, "loadedAdTime", System.currentTimeMillis());
        // Both showing flags are cleared so that no earlier show blocks this one.
        AppOpenManager.setShowingAd(false);
        AppOpenManager.setAdsShowing(false);
        // Mode 1 shows on a return; one show is expected, on the same screen that came back.
        store("check_appopen_resume", 1);
        leaveAndReturn(true);
        assertEquals(1, ad.shownOn.size());
        assertEquals(activity, ad.shownOn.get(0));
        // Without the attempt time reset, this return falls inside the cool-down, so the count
        // stays at 1.
        leaveAndReturn(false);
        assertEquals("within the cool-down", 1, ad.shownOn.size());

        // A plain FragmentActivity is not the mode-2 target, so the count still stays at 1.
        store("check_appopen_resume", 2);
        leaveAndReturn(true);
        assertEquals("mode 2 shows only on the target screen", 1, ad.shownOn.size());

        store("check_appopen_resume", 1);
        // Even in mode 1 and past the cool-down, a paying user gets no ad.
        store("in_app_purchase", true);
        leaveAndReturn(true);
        assertEquals("paying user", 1, ad.shownOn.size());

        store("in_app_purchase", false);
        leave(true);
        // The return here is a newly created AdActivity rather than the old screen restarting.
        Robolectric.buildActivity(AdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ignored screen", 1, ad.shownOn.size());
    }

    @Test
    public void appOpenShowsOnTheScreenInFrontAndDropsAnAdThatFailsToShow() {
        AppOpenManager manager = MainApp.getAppOpenManager();
        RecordingAppOpenAd ad = new RecordingAppOpenAd();
        ReflectionHelpers.setField(manager, "loadedAd", ad);
        ReflectionHelpers.setField(manager, "loadedAdTime", System.currentTimeMillis());
        // The attempt time is cleared so that showAd is not held back by a cool-down.
        ReflectionHelpers.setStaticField(AppOpenManager.class, "lastShowAttemptTime", 0L);
        // the next screen has started when the earlier one's destroy arrives
        Activity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // next has already started, so the late destroy of the old screen must not reset the
        // screen the manager shows on; showAd is expected to use next.
        screen.pause().stop().destroy();
        manager.showAd();
        assertEquals(next, ad.shownOn.get(0));
        // Firing the failure through the stored callback makes the manager drop its ad, so none is
        // available.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void splashOfARelaunchAfterTheAppClosedStartsTheTarget() throws Exception {
        // an app-open ad dismissed on the first launch's splash has done the redirect
        ReflectionHelpers.setStaticField(AppOpenManager.class, "hasRedirected", true);
        // After the destroy the app has no screen, and the launcher intent then starts the splash
        // as a relaunch.
        screen.pause().stop().destroy();
        Host.pass(1000);
        Activity splash = Host.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The splash gets 13000 ms of Host time; the assertion only needs it to have started some
        // activity.
        Host.pass(13000);
        assertNotNull(Host.nextStarted(splash));
    }

    @Test
    public void splashCountdownTakesTheFetchedFallbackConfig() {
        // Both load flags are cleared so the countdown cannot finish on config already marked
        // loaded.
        ReflectionHelpers.setStaticField(AppOpenManager.class, "configLoaded", false);
        ReflectionHelpers.setStaticField(AppOpenManager.class, "firebaseConfigLoaded", false);
        // No activity is passed, and the fetcher lambda reports completion at once, well inside
        // the 13000 ms that follow.
        MainApp.getAppOpenManager().startSplashCountdown(null, (context, listener) -> listener.onFetchFinished());
        Host.pass(13000);
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(AppOpenManager.class, "firebaseConfigLoaded"));
    }

    /** A screen with the ads library's loading countdown. */
    public static class AdsScreen extends BaseAppAdsActivity {
        /**
         * The empty override leaves only the base activity's own behaviour under test.
         */
        public void initAdManagerWithTracking() {
        }
    }

    @Test
    public void interstitialTracksCloseAndShowFailureAndItsCountdownStopsWithItsScreen() {
        ActivityController<AdsScreen> adsScreen = Robolectric.buildActivity(AdsScreen.class).setup();
        // Only close, fail and dismiss are recorded, each prefixed with its event name.
        List<String> tracked = new ArrayList<>();
        OnePublisherInterstitialAdUtils utils = new OnePublisherInterstitialAdUtils(
                adsScreen.get(), adsScreen.get().getLifecycle(), new CrossTrackingListener() {
            public void onLoad(String s) {
            }

            public void onClose(String s) {
                tracked.add("close " + s);
            }

            public void onFail(String s) {
                tracked.add("fail " + s);
            }

            public void onClick(String s) {
            }

            public void onDisplay(String s) {
            }

            public void onShow(String s) {
            }

            public void onDismiss(String s) {
                tracked.add("dismiss " + s);
            }

            public void onComplete(String s) {
            }
        }, "test");
        // The recording interstitial is set as the held ad, so showAds has an ad to show.
        utils.setInterstitialAd(new RecordingInterstitial());
        boolean[] closed = {false};
        utils.showAds(new OnAdsPopupListener() {
            public void onAdOpened() {
            }

            public void onAdsClose() {
                closed[0] = true;
            }

            public void onPreloadIfNeed() {
            }
        });
        Host.pass(500);
        // The screen is destroyed 500 ms into the show and 5000 ms more then pass; onAdsClose must
        // have run by the end.
        adsScreen.pause().stop().destroy();
        Host.pass(5000);
        assertTrue(closed[0]);
        // Both callbacks are fired by hand through the callback the utils installed.
        utils.getFullScreenCallback().onAdDismissedFullScreenContent();
        utils.getFullScreenCallback().onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        // The dismiss reaches onClose with "test_onAdClosed" and never onDismiss, and the show
        // failure reaches onFail; the list checks the order too.
        assertEquals(java.util.Arrays.asList("close test_onAdClosed", "fail test_onAdFailedToShow"), tracked);
    }

    /** An interstitial that counts its shows. */
    public static class RecordingInterstitial extends AdManagerInterstitialAd {
        /**
         * Number of show calls, read to tell whether a gate let the ad through.
         */
        int shows;
        private FullScreenContentCallback callback;

        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        public void show(Activity activity) {
            shows++;
        }
    }

    @Test
    public void interstitialGatesCloseAtOnceAndEveryPathCallsTheCloseCallback() {
        // Built with no tracking listener under the "test" placement; the load with an empty unit
        // id gets no ad, so nothing is held at first.
        AdManager manager = new AdManager(activity, activity.getLifecycle(), null, "test");
        manager.loadInterstitialAd("");
        shadowOf(Looper.getMainLooper()).idle();
        // count 0 is a showing turn; no ad filled, so it closes and the count stays
        assertTrue(closesAtOnce(manager));
        assertEquals(0, ConstantAds.count);
        ConstantAds.count = 1;
        assertTrue(closesAtOnce(manager));
        assertEquals("a skipped turn advances the count", 2, ConstantAds.count);
        // with an ad held: a showing turn shows it; right after an ad the delay gate closes instead
        RecordingInterstitial ad = new RecordingInterstitial();
        // The recording ad is put straight into the manager's interstitial utils, so the manager
        // holds an ad without loading.
        manager.interstitialAdUtils.setInterstitialAd(ad);
        ConstantAds.count = 2;
        // Count 2 is a showing turn, so the held ad is shown once when the looper idles.
        closesAtOnce(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.shows);
        // A last ad time of now trips the delay gate; setAdConsumed(false) marks the held ad
        // unused again, so only the delay can stop it.
        AppOpenManager.setLastAdShownTime(System.currentTimeMillis());
        manager.interstitialAdUtils.setAdConsumed(false);
        assertTrue(closesAtOnce(manager));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("within the delay", 1, ad.shows);
        AppOpenManager.setLastAdShownTime(0);
        // With the delay gate open again, a click count of 5 reaches the cap, which canClickAds
        // reports as false.
        AdsTestUtils.setClickCount(activity, 5);
        assertFalse(AdsTestUtils.canClickAds(activity));
        assertTrue("past the click cap", closesAtOnce(manager));
        assertEquals(1, ad.shows);

        boolean[] closed = {false};
        // The MAX interstitial has no ad ready, so showInterstitialAds ends by calling the
        // callback.
        new MaxAdsManager.Builder(activity).addInterstitial("unit", false).build()
                .showInterstitialAds(() -> closed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("MAX: no ad ready", closed[0]);
        closed[0] = false;
        store("in_app_purchase", true);
        // With the purchase flag set, a manager built with no interstitial still calls the
        // callback.
        new MaxAdsManager.Builder(activity).build().showInterstitialAds(() -> closed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
    }

    @Test
    public void unfilledPlacementShowsCrossPromotionWhoseActionsOpenStoreOrSite() {
        // The container is built without attributes, and the native ad is loaded into its frame
        // with the high native layout.
        OneNativeContainer container = new OneNativeContainer(activity, null);
        new AdManager(activity, activity.getLifecycle(), null, "test")
                .showNativeAd(container.getFrameContainer(), R.layout.layout_adsnative_google_high);
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad filled, the placement binds the cross-promotion native entity, whose title
        // becomes the headline.
        CrossEntity entity = CrossAdManagerUtils.getInstance().getNativeEntity();
        assertEquals(entity.title, ((TextView) container.findViewById(R.id.tvHeadline)).getText().toString());
        TextView action = container.findViewById(R.id.tvActionCall);
        assertEquals("Install", action.getText().toString());
        // An entity with a package name gets the Install label, and its click opens a store URI
        // ending in id= and that package.
        action.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + entity.packageName));

        // An entity holding only a banner and a website URL shows "Visit Site", and its click
        // opens the website itself.
        CrossEntity site = new CrossEntity();
        site.bannerUrl = entity.bannerUrl;
        site.websiteUrl = "https://example.com/site";
        container.getCrossNativeView().bindEntity(site);
        assertEquals("Visit Site", action.getText().toString());
        action.performClick();
        assertEquals(site.websiteUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void crossScreensShowTheBundledDataAndTheMoreList() {
        // The home test screen is expected to show all three cross views: native, banner and icon.
        Activity home = Robolectric.buildActivity(ActivityCrossHomeTest.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.crossNative).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.crossBanner).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.crossIconView).getVisibility());
        home.findViewById(R.id.showCrossMore).performClick();
        // The more-list intent is captured and used to launch the list screen, whose adapter must
        // hold at least one item.
        Intent more = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(ActivityCrossMoreList.class, more).setup().get();
        androidx.recyclerview.widget.RecyclerView items = list.findViewById(R.id.rvCrossMore);
        assertTrue(items.getAdapter().getItemCount() > 0);

        // a cached list with an empty element still shows
        CrossRespose cached = CrossUtils.getCachedResponse(home);
        // Inserting null at index 0 and saving the response means the next home screen built reads
        // that list from the cache.
        cached.entities.add(0, null);
        CrossUtils.saveCachedResponse(home, cached);
        home = Robolectric.buildActivity(ActivityCrossHomeTest.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.crossNative).getVisibility());
    }

    @Test
    public void rewardedAdsTellTheFailureOrRewardAPayingUserAtOnce() {
        OneRewardAdsUtils admob = new OneRewardAdsUtils();
        // The activity and listener are set on the fields directly, so they are in place before
        // loading.
        admob.activity = activity;
        boolean[] failed = {false};
        RewardedVideoListener told = new RewardedVideoListener() {
            public void onAdFailed() {
                failed[0] = true;
            }

            public void onClosedWithoutReward() {
            }

            public void onRewarded() {
            }
        };
        admob.listener = told;
        // The load fails here and reaches onAdFailed once the looper idles.
        admob.loadRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
        // an ad that fails to show is told, and a new one loads
        failed[0] = false;
        admob.listener = told;
        // loadFinished is set to false first, so its later true shows the failed show started a
        // new load.
        admob.loadFinished = false;
        RewardFullScreenCallback callback = new RewardFullScreenCallback();
        // The callback reaches the utils only through this field.
        callback.rewardAdsUtils = admob;
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed[0]);
        assertTrue(admob.loadFinished);

        String[] heard = {null};
        OnRewardAdsListener listener = new OnRewardAdsListener() {
            public void onRewardDismissed() {
                heard[0] = "dismissed";
            }

            public void onRewardEarned() {
                heard[0] = "earned";
            }
        };
        MaxAdsManager.Builder builder = new MaxAdsManager.Builder(activity).addRewardAds("unit");
        // With no MAX ad ready, the show reports dismissed.
        builder.build().showRewardAds(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AppLovin's ad is not ready offline", "dismissed", heard[0]);
        // The rewarded ad held is the shared one that MaxRewardedAd.getInstance returns for the
        // same unit and activity.
        assertEquals(MaxRewardedAd.getInstance("unit", activity), ReflectionHelpers.getField(builder.getRewardAds(), "rewardedAd"));
        // a failed load grants nothing; the reward comes with AppLovin's reward callback
        heard[0] = null;
        // Listener callbacks are fired by hand on the builder's rewarded ads: a load failure gives
        // dismissed and a user reward gives earned.
        builder.getRewardAds().onAdLoadFailed("unit", null);
        assertEquals("dismissed", heard[0]);
        builder.getRewardAds().onUserRewarded(null, null);
        assertEquals("earned", heard[0]);
        store("in_app_purchase", true);
        // Shown again with the purchase flag stored; the listener is expected to end on earned.
        builder.build().showRewardAds(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("earned", heard[0]);
    }
}
