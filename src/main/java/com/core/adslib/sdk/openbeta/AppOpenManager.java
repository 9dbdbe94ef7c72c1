/*
 * Shows full-screen app-open ads at the end of a splash screen and when the app returns to the
 * foreground. It also decides when the remote config counts as ready. Activity callbacks track the
 * started activity, and process lifecycle events track foreground and background. During splash,
 * startSplashCountdown ticks every 50 ms and waits for loadConfig. If the server config is late it
 * falls back to a fetch, then to type 0, and hands the type to handleConfigLoaded, which may try
 * to show an ad. Many flags are static, so they are shared by every instance and last until
 * resetState clears them.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.ResultListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Holds a single cached ad. It is cleared on dismissal or on a failed show and replaced by
     * loadAd; loadedAdTime is its load moment in ms, read by isAdFresh.
     */
    private AppOpenAd loadedAd = null;
    private long loadedAdTime = 0L;
    /**
     * The latest started activity, cleared only when that same activity is destroyed. It serves as
     * the ad host, the redirect source, and the activity matched against the splash, target and
     * ignored classes.
     */
    private Activity currentActivity;
    /**
     * The activity launched after the first dismissed ad. Both setters ignore null, so an earlier
     * value is kept.
     */
    private Class targetClass;
    private Class splashClass;
    private final Application application;


    /**
     * Set to true by resetState when the app closes; it makes the next splash onStart reload the
     * config once, after which it is cleared.
     */
    private static boolean reloadConfigOnSplash = false;
    /**
     * Start of the latest server config request, used to time how long a success took.
     */
    private long configRequestTime = 0L;
    private static volatile boolean configLoaded = false;
    private static volatile boolean firebaseConfigLoaded = false;
    /**
     * Opened by the splash countdown. Until it is true, handleConfigLoaded only stores the type.
     */
    private boolean canShowOpenBeta = false;
    /**
     * The last type given to handleConfigLoaded: 1 for a server success and 0 for the default
     * after both sources failed.
     */
    private static volatile int configType = 0;
    /**
     * Makes handleConfigLoaded act once per session; only resetState clears it.
     */
    private static boolean configHandled = false;

    private static long lastAdShownTime = 0;
    private static long lastConfigTime = 0;

    /**
     * Set when the ad appears and cleared on dismissal or by resetState. While true, showAd
     * returns early.
     */
    private static boolean isShowingAd = false;
    private static boolean hasRedirected = false;
    private static boolean movedToBackground = false;
    /**
     * Set from outside through setAdsShowing. While true, onStart does not try a resume show.
     */
    private static boolean adsShowing = false;

    /**
     * Start of the resume throttle in showAd. It is set on a show, a dismissal and a move to
     * background.
     */
    private static long lastShowAttemptTime = 0;

    private boolean isAdLoading = false;
    private int createdActivities = 0;
    private boolean isAdRequested = false;
    /**
     * Holds classes whose activities get no resume ads. Matching is by simple name only, so a
     * same-named class in another package also matches.
     */
    private List ignoredActivities = new ArrayList<Class>();
    private Disposable progressDisposable;

    public static void setMovedToBackground(boolean moved) {
        movedToBackground = moved;
    }

    public static boolean isMovedToBackground() {
        return movedToBackground;
    }

    public static void setAdsShowing(boolean adsShowing) {
        AppOpenManager.adsShowing = adsShowing;
    }

    public static boolean isAdsShowing() {
        return adsShowing;
    }

    public static void setShowingAd(boolean showingAd) {
        AppOpenManager.isShowingAd = showingAd;
    }

    public static boolean hasRedirected() {
        return hasRedirected;
    }

    public static boolean isShowingAd() {
        return isShowingAd;
    }

    public static void setLastAdShownTime(long lastAdShownTime) {
        AppOpenManager.lastAdShownTime = lastAdShownTime;
    }

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private MyLoadCacheListenner cacheListener = null;
    private OnPaidEventListener paidEventListener = null;


    /** Full-open types 2 and 3 show app-open ads; types 1 and 3 tell the cache listener. */
    public static boolean isAppOpenAdEnabled() {
        return AdsTestUtils.getFullOpenType(AppContext.getInstance().getContext()) == 2 || AdsTestUtils.getFullOpenType(AppContext.getInstance().getContext()) == 3;
    }

    /**
     * Registers for activity callbacks and process lifecycle events at once. Adding an observer to
     * the process lifecycle has to happen on the main thread.
     */
    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        ignoredActivities = new ArrayList<Class>();
        this.targetClass = null;
        this.splashClass = null;

        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public AppOpenManager setTargetClass(Class targetClass) {

        if (targetClass == null) {
            return this;
        }

        this.targetClass = targetClass;
        return this;
    }

    public AppOpenManager setSplashClass(Class splashClass) {

        if (splashClass == null) {
            return this;
        }

        this.splashClass = splashClass;
        return this;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    /**
     * Requires currentActivity to be set, because it is read without a null check.
     */
    public final boolean isActivityIgnored() {
        String className = currentActivity.getClass().getSimpleName();
        for (Object ignoredActivity : ignoredActivities) {
            if (TextUtils.equals(className, ((Class) ignoredActivity).getSimpleName())) {
                AdsTestUtils.logError("AppOpenAds", "isActivityNotShowAds: " + true);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a cached ad younger than the configured timeout, which isAdFresh reads
     * as minutes.
     */
    public boolean isAdAvailable() {
        long appOpenTimeout = AdsTestUtils.getTimeDelayAppOpenAds(AppContext.getInstance().getContext());
        if (loadedAd != null) {
            boolean checkIsAdFresh = isAdFresh(appOpenTimeout);
            AdsTestUtils.logError("AppOpenManager", "isAdAvailable " + checkIsAdFresh);
            return checkIsAdFresh;
        } else return false;

    }

    public final boolean isOnTargetActivity() {
        if (currentActivity == null) return false;
        String currentName = currentActivity.getClass().getSimpleName();
        return getTargetClass() != null
                && TextUtils.equals(currentName, getTargetClass().getSimpleName());
    }

    public final boolean isOnSplashActivity() {
        if (currentActivity == null || splashClass == null) return false;
        String currentName = currentActivity.getClass().getSimpleName();
        return TextUtils.equals(currentName, splashClass.getSimpleName());
    }

    /**
     * The reload setting counts tens of minutes, so 3 gives 3 * 10 * 60,000 = 1,800,000 ms.
     * Because lastConfigTime starts at 0, the first check passes for any modest setting.
     */
    public static boolean shouldReloadConfig() {
        return System.currentTimeMillis() - lastConfigTime > (AdsTestUtils.getTimeReloadApi(AppContext.getInstance().getContext()) * 10 * 60_000L);
    }

    public final void loadConfig() {
        // The time is stamped before the null check, so a call with no activity still postpones
        // the next reload.
        lastConfigTime = System.currentTimeMillis();
        if (currentActivity == null) return;

        configRequestTime = System.currentTimeMillis();

        LoggerSync.loadConfig(currentActivity, new ResultListener() {
            @Override
            public void onSuccessMessage() {
                AdsTestUtils.logError("LoadConfig", "onSuccessMessage");
                long load_server_config_time = System.currentTimeMillis() - configRequestTime;
                MyTracking.logEventWithValue("TIME_LOAD_SERVER_CONFIG", load_server_config_time + "");
                setConfigLoaded(true);
                // Type 1 marks a server success. If the show window is still closed,
                // handleConfigLoaded keeps the type for the countdown to replay.
                applyConfigType(1);
            }

            @Override
            public void onErrorMessage() {
                AdsTestUtils.logError("LoadConfig", "onErrorMessage");
                // No type is applied here; the countdown's fetch and default steps cover this
                // case.
                setConfigLoaded(false);
            }
        });

    }

    /**
     * The interval emits tick indexes 0, 1, 2 and so on every 50 ms and is observed on the main
     * thread, so the consumer and all listener calls run there.
     */
    public void startSplashCountdown(MySplashProgressListenner listener, MyFirebaseFetching firebaseFetching) {
        // cycleSplash
        int cycleSplashSeconds = AdsTestUtils.getSplashDelay(AppContext.getInstance().getContext());
        if (cycleSplashSeconds <= 5) {
            cycleSplashSeconds = 5;
        } else if (cycleSplashSeconds >= 20) {
            cycleSplashSeconds = 20;
        }
        // Counts 50 ms ticks, so a 10 s splash gives 10 * 1000 / 50 = 200 ticks.
        int times = cycleSplashSeconds * 1000 / 50;
        if (listener != null) listener.onMaxProgress(times);
        // Millisecond delays become tick indexes. The fetch deadline counts from the server
        // deadline, so 1000 ms and 2000 ms give ticks 20 and 60.
        long timesCheckMyServer = AdsTestUtils.getTimeDelayMyServer(AppContext.getInstance().getContext()) / 50L;
        long timesCheckFirebase = AdsTestUtils.getTimeDelayFirebase(AppContext.getInstance().getContext()) / 50L + timesCheckMyServer;
        long timeOpenBeta = AdsTestUtils.getTimeDelayOpenBeta(AppContext.getInstance().getContext()) / 50L;

        progressDisposable = io.reactivex.Observable.interval(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()
        ).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                if (listener != null) listener.onProgressUpdate(aLong.intValue());
                // The show window opens at the open-beta tick or, at the latest, at the last tick.
                if (aLong.intValue() == timeOpenBeta || aLong.intValue() == times) {
                    setCanShowOpenBeta(true);
                    AdsTestUtils.logError("SplashActivity", "isCanShowOpenBeta =  " + isCanShowOpenBeta() + " time: " + timeOpenBeta);
                }
                if (aLong.intValue() == timesCheckMyServer) {
                    AdsTestUtils.logError("SplashActivity", "start " + aLong.intValue() + " ,times: " + times);
                    if (isConfigLoaded()) {
                        MyTracking.logEvent("CASE_LOAD_CONFIG_TRUE");
                    } else {
                        MyTracking.logEvent("CASE_LOAD_CONFIG_FALSE");
                        // The fetch runs only when a fetcher was given. Otherwise the default step
                        // at the fetch deadline applies.
                        if (firebaseFetching != null) {
                            firebaseFetching.fetchConfig(AppContext.getInstance().getContext(), new MyFirebaseFetchListenner() {
                                @Override
                                public void onFetchFinished() {
                                    setFirebaseConfigLoaded(true);
                                }
                            });
                        }

                    }
                }

                // After the window opens, the stored type is replayed on every tick, so a config
                // that arrived before the window is applied. handleConfigLoaded ignores repeats
                // once handled. With an open-beta delay of 0 this replay never runs.
                if (isCanShowOpenBeta() && timeOpenBeta > 0) {
                    applyConfigType(getConfigType());
                }
                if (aLong.intValue() == timesCheckFirebase) {
                    if (!isConfigLoaded()) {
                        if (isFirebaseConfigLoaded()) {
                            MyTracking.logEvent("CASE_LOAD_FIREBASE_CONFIG_TRUE");
                        } else {
                            MyTracking.logEvent("CASE_LOAD_FIREBASE_CONFIG_FALSE");
                            // Neither source answered in time, so the default type 0 is used.
                            applyConfigType(0);
                        }

                    }

                }
                // The timer is disposed before the listener is told, so no tick follows
                // onProgressFinished.
                if (aLong.intValue() == times) {
                    cancelProgressTimer();
                    if (listener != null) listener.onProgressFinished();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error in the stream ends the countdown without calling onProgressFinished.
                cancelProgressTimer();
                AdsTestUtils.logError("AppOpenManager", "Throwable");
            }
        });
    }

    /**
     * When no fresh ad can be shown, this starts a load instead. loadAd itself returns early while
     * a fresh ad is cached.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            showAd();
        } else {
            AdsTestUtils.logError("AppOpenManager", "Can not show ad.cause = ads showing " + isShowingAd);
            if (isShowingAd) loadAd(false);
            else loadAd(false);
        }
    }

    /**
     * Expects loadedAd to be set. Each caller shown here checks isAdAvailable first or runs right
     * after a load stored the ad. The checks run in order: resume throttle, purchase, already
     * showing, no activity, feature enabled, then not in background with force-show on.
     */
    public final void showAd() {
        AdsTestUtils.logError("AppOpenManager", "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdsTestUtils.logError("AppOpenManager", "onAdDismissedFullScreenContent ");
                loadedAd = null;
                isShowingAd = false;
                lastShowAttemptTime = System.currentTimeMillis();
                setLastAdShownTime(System.currentTimeMillis());
                loadAd(false);
                // hasRedirected ensures the target activity is launched only once until the app
                // closes; resetState clears it. NEW_TASK together with CLEAR_TASK replaces the
                // whole back stack.
                if (currentActivity != null && targetClass != null && !hasRedirected) {
                    hasRedirected = true;
                    Intent intent = new Intent(currentActivity, targetClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    currentActivity.startActivity(intent);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdsTestUtils.logError("AppOpenManager", "onAdFailedToShowFullScreenContent " + adError.getMessage());
                // The ad that failed is dropped and a new one loaded, so later shows do not retry it.
                loadedAd = null;
                loadAd(false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
                AdsTestUtils.logError("AppOpenManager", "onAdShowedFullScreenContent");
            }
        };
        long timeDelay = AdsTestUtils.getTimeDelayAppOpenResume(AppContext.getInstance().getContext());
        // The delay is in seconds. A value of 30 blocks any show within 30,000 ms of the last
        // attempt, dismissal or move to background.
        if (System.currentTimeMillis() - lastShowAttemptTime < timeDelay * 1000L) {
            return;
        }

        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext()))
            return;
        if (isShowingAd) return;

        if (currentActivity == null) return;
        if (isAppOpenAdEnabled()) {
            if (!movedToBackground && AdsTestUtils.isForceShowOpenBeta(AppContext.getInstance().getContext())) {
                // Stamped before the show, so another call right after it is throttled.
                lastShowAttemptTime = System.currentTimeMillis();
                if (currentActivity != null) {
                    loadedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    loadedAd.show(currentActivity);
                    loadedAd.setOnPaidEventListener(paidEventListener);
                }

            } else AdsTestUtils.logError("AppOpenManager", "Will not show ad By App have MoveToBackground");
        }
    }

    public void cancelProgressTimer() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The latest started activity wins, so the ad host and the redirect source follow whatever
        // is in front.
        currentActivity = activity;
        AdsTestUtils.logError("AppOpenManager", "onActivityStarted " + activity.getLocalClassName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Counts live activities so onActivityDestroyed can tell when the last one is gone.
        createdActivities++;
        AdsTestUtils.logError("AppOpenManager", "onActivityCreated " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AdsTestUtils.logError("AppOpenManager", "onActivityStopped " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AdsTestUtils.logError("AppOpenManager", "onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the current activity itself is destroyed.
        if (currentActivity == activity) currentActivity = null;
        // The process lifecycle never sends destroy, so the app counts as closed once its last
        // activity is destroyed (not recreated).
        if (--createdActivities == 0 && !activity.isChangingConfigurations()) onDestroy();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdsTestUtils.logError("AppOpenManager", "onActivityResumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdsTestUtils.logError("AppOpenManager", "onActivityPaused " + activity.getLocalClassName());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        AdsTestUtils.logError("AppOpenManager", "onMoveToBackground true");
        AppOpenManager.setMovedToBackground(true);
        // Starts the resume throttle from the moment the app leaves the foreground.
        lastShowAttemptTime = System.currentTimeMillis();
    }

    /**
     * ON_PAUSE and ON_RESUME toggle the background flag that showAd checks. ON_START arrives
     * before ON_RESUME, so the non-splash path of onStart clears the flag itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AdsTestUtils.logError("AppOpenManager", "onMoveToBackground: Pause true");
        AppOpenManager.setMovedToBackground(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AdsTestUtils.logError("AppOpenManager", "onMoveToBackground: Resume false");
        AppOpenManager.setMovedToBackground(false);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AdsTestUtils.logError("AppOpenManager", "onMoveToBackground false: onStart");
        if (currentActivity != null) {
            // Refreshes the stored app-installed flag on each foreground start.
            boolean isFacebook = AdsTestUtils.isFacebookAppInstalled(currentActivity.getPackageManager());
            AdsTestUtils.setFacebookApp(currentActivity, isFacebook);
        }
        if (isOnSplashActivity()) {
            AdsTestUtils.logError("AppOpenManager", "onStart from Splash");
            // Zeroing the throttle lets the splash show a cached ad at once. The background flag
            // is left as it is on this path.
            lastShowAttemptTime = 0L;
            boolean cachedAdShown = showCachedAdIfAvailable();
            AdsTestUtils.logError("AppOpenManager", "cachedAdShown " + cachedAdShown);
            if (reloadConfigOnSplash) {
                loadConfig();
                reloadConfigOnSplash = false;
            }
        } else {
            // Cleared here because ON_RESUME has not arrived yet, and showAd would otherwise treat
            // the app as in background.
            movedToBackground = false;//reset lại
            if (shouldReloadConfig()) {
                loadConfig();
            }
            if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext()))
                return;

            if (!isActivityIgnored()) {
                if (isAppOpenAdEnabled()) {
                    // Mode 1 shows on any non-ignored activity and mode 2 only on the target
                    // activity. Any other value never shows here.
                    if (AdsTestUtils.getCheckAppOpenResume(AppContext.getInstance().getContext()) == 1 && !isAdsShowing()) {
                        showAdIfAvailable();
                    } else if (AdsTestUtils.getCheckAppOpenResume(AppContext.getInstance().getContext()) == 2 && !isAdsShowing() && isOnTargetActivity()) {
                        showAdIfAvailable();
                    }
                }
                AdsTestUtils.logError("AppOpenManager", "onStart != Splash, beta controlled, Ads showing= " + isAdsShowing());
            } else {
                AdsTestUtils.logError("AppOpenManager", "onStart != Splash, beta not show");
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clears the session flags, stops a running splash timer and clears adsShowing, so the
        // next launch behaves like a first open.
        System.out.println("onDestroy App");
        this.resetState();
        this.cancelProgressTimer();
        this.clearAdsShowing();
    }

    /**
     * The timeout is in minutes, so 4 gives 240,000 ms. With 0, no ad is ever fresh.
     */
    public final boolean isAdFresh(long timeout) {
        return new Date().getTime() - loadedAdTime < (timeout * 60_000);
    }

    /**
     * Returns the static session flags to a first-launch state, so the next splash redoes config
     * detection and can redirect again.
     */
    public void resetState() {
        hasRedirected = false;
        reloadConfigOnSplash = true;
        configLoaded = false;
        firebaseConfigLoaded = false;
        isShowingAd = false;
        configHandled = false;
        AppOpenManager.setShowingAd(false);
    }

    public static void clearAdsShowing() {
        AppOpenManager.setAdsShowing(false);
    }

    public static long getLastAdShownTime() {
        return lastAdShownTime;
    }

    public void loadAd(boolean isCache) {

        // Skips the request while a fresh ad is cached.
        if (isAdAvailable()) return;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loadedAd = ad;
                loadedAdTime = new Date().getTime();

                AdsTestUtils.logError("AppOpenManager", "onAppOpenAdLoaded");
                int countSplashOpenBeta = AdsTestUtils.getShowOpenBetaCount(AppContext.getInstance().getContext());
                // Only loads that finish on the splash count toward the first-show threshold. With
                // a threshold of 2, the loads at counts 0 and 1 are only cached and the one at
                // count 2 is shown. The count grows on every splash load.
                if (checkOnSplashActivity()) {
                    int firstShowOpenBeta = AdsTestUtils.getIsShowFirstOpenBeta(AppContext.getInstance().getContext());
                    AdsTestUtils.logError("AppOpenManager", "onAppOpenAdLoaded: countSplash = " + countSplashOpenBeta + ", firstOpen: " + firstShowOpenBeta);
                    if (countSplashOpenBeta >= firstShowOpenBeta) {
                        triggerShowAd();
                    }
                    countSplashOpenBeta += 1;
                    AdsTestUtils.setShowOpenBetaCount(AppContext.getInstance().getContext(), countSplashOpenBeta);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdsTestUtils.logError("AppOpenManager", "onAppOpenAdFailedToLoad");
            }
        };
        String[] appOpenList = AdsTestUtils.getAdmobAppOpenIds(AppContext.getInstance().getContext());

        // Only the first id is used, so the list must hold at least one entry.
        String appOpenId = appOpenList[0];

        AppOpenAd.load(application, appOpenId, AdsTestUtils.createAdRequest(currentActivity), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    /**
     * Returns false on every path; the show is only a side effect.
     */
    public final boolean checkShowAd() {
        if (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext()))
            return false;

        if (isAppOpenAdEnabled()) showAdIfAvailable();

        return false;
    }

    private boolean checkOnSplashActivity() {
        return isOnSplashActivity();
    }

    private void triggerShowAd() {
        showAd();
    }

    /**
     * Tells the splash start whether a cached ad was handed to showAd. True does not prove the ad
     * appeared, because showAd has its own checks.
     */
    public final boolean showCachedAdIfAvailable() {
        boolean isInAppPurchase = (AdsTestUtils.isInAppPurchase(AppContext.getInstance().getContext()));
        if (isInAppPurchase) return false;

        if (isAppOpenAdEnabled()) {
            if (!isShowingAd && isAdAvailable()) {
                showAd();
                return true;
            }
        }
        return false;
    }

    private void applyConfigType(int type) {
        handleConfigLoaded(type);
    }

    /**
     * The type is stored before the window check, so a type that arrives early is kept for the
     * countdown to replay. configHandled is set only once the window is open.
     */
    public final void handleConfigLoaded(int type) {
        if (configHandled) return;

        configType = type;
        if (!canShowOpenBeta) return;

        configHandled = true;

        String log = "LOAD_CONFIG_SUCCESS_WITH_TYPE" + configType;
        MyTracking.logEvent(log);
        if (configType == 0) {
            MyTracking.logEvent("CASE_LOAD_CONFIG_DEFAULT_0_CHECK_" + AdsTestUtils.getMyAdsFlag(AppContext.getInstance().getContext()));

        }
        AdsTestUtils.logError("LoadConfig", log);
        // The listener is notified only for full-open types 1 and 3, with the current background
        // flag.
        if (cacheListener != null && (AdsTestUtils.getFullOpenType(AppContext.getInstance().getContext()) == 1 || AdsTestUtils.getFullOpenType(AppContext.getInstance().getContext()) == 3)) {
            cacheListener.onCacheLoaded(AppOpenManager.isMovedToBackground());
        }

        checkShowAd();
    }

    /**
     * Appends to the ignore list. Duplicates are allowed, and matching stops at the first hit.
     */
    public AppOpenManager addIgnoredActivities(Class... classes) {
        if (classes == null || classes.length == 0) return this;
        ignoredActivities.addAll(Arrays.asList(classes));
        return this;
    }

    private static void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
    }

    private static boolean isConfigLoaded() {
        return configLoaded;
    }

    private boolean setCanShowOpenBeta(boolean canShowOpenBeta) {
        return this.canShowOpenBeta = canShowOpenBeta;
    }

    private boolean isCanShowOpenBeta() {
        return canShowOpenBeta;
    }

    private static boolean setFirebaseConfigLoaded(boolean firebaseConfigLoaded) {
        return AppOpenManager.firebaseConfigLoaded = firebaseConfigLoaded;
    }

    private static boolean isFirebaseConfigLoaded() {
        return firebaseConfigLoaded;
    }

    private static int getConfigType() {
        return configType;
    }

}
