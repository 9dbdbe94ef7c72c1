/*
 * Application base that, on create, sets up the app context, the logger, the ad SDK with its
 * app-open manager, and the cross-ad manager, in that order. The manager is kept static and
 * reached through getAppOpenManager. Adjust and AppLovin setups are separate calls left to the
 * app.
 */
package com.core.adslib.sdk.openbeta;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.support.baselib.LoggerSync;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Collections;

public class BaseOpenApplication extends MultiDexApplication {

    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.initialize(getApplicationContext());
        LoggerSync.init(this);
        initAds();
        CrossAdManagerUtils.init(this);
    }

    /**
     * The manager is built right after the initialize call, without waiting for its callback. The
     * request setup then marks the listed devices as test devices and mutes ad audio.
     */
    public final void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        BaseOpenApplication.appOpenManager = new AppOpenManager(this);
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("58EF7E38CDD56F54909097D2572DD808", "A98487CD7D9FBB13C3F1799FB43D6988"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0.0f);
    }

    /**
     * Uses the production environment. The registered callbacks forward each activity's resume and
     * pause to Adjust.
     */
    public void initAdjust(String adjustToken) {
        AdjustConfig config = new AdjustConfig(this, adjustToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.WARN);
        Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Uses MAX mediation with verbose logging and one test device; the completion result goes to
     * onApplovinInitialized.
     */
    public void initApplovin() {
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(true);
        AppLovinSdk.getInstance(this).getSettings().setTestDeviceAdvertisingIds(Collections.singletonList("0acfd299-4bd5-4fb7-8e00-dbaf6eea5730"));
        AppLovinSdk.initializeSdk(this, configuration -> {
            BaseOpenApplication.onApplovinInitialized(configuration);
        });
    }

    public static void onApplovinInitialized(AppLovinSdkConfiguration configuration) {
    }

    /**
     * Null until initAds has run in onCreate.
     */
    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Private, so only BaseOpenApplication can create it.
         */
        private AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
