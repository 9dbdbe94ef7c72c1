/*
 * Application subclass that prepares the process before any screen opens. Multidex is installed
 * when the base context is attached, then onCreate applies the shared document options, runs the
 * base class setup, stores itself in static fields, forces the light theme and starts the ad and
 * attribution SDKs. Finally it points the app-open manager from the splash screen to either the
 * introduction or the main screen, depending on whether this is the first launch.
 */
package com.artifex.sonui;

import android.content.Context;
import android.support.multidex.MultiDex;

import androidx.appcompat.app.AppCompatDelegate;

import com.artifex.solib.ConfigOptions;
import com.obmevik.officereader.helpers.utils.ReaderPreferences;
import com.obmevik.officereader.screens.activities.IntroductionActivity;
import com.obmevik.officereader.screens.activities.MainActivity;
import com.obmevik.officereader.screens.activities.SplashActivity;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppContext;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.google.android.gms.ads.AdActivity;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MainApp extends BaseOpenApplication {

    private static Context context;
    private static MainApp sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so that classes in secondary dex files can load
        // before any of them are needed.
        MultiDex.install(this);
    }

    /**
     * Runs at the very start of onCreate, before super.onCreate, so the shared options object is
     * already configured when base-class setup runs.
     */
    private void configureOptions() {

        ConfigOptions opts = ConfigOptions.a();

        opts.a(true);
        opts.setSecurePrintingEnabled(true);
        opts.b(true);
        opts.c(true);
        opts.o(false);
        opts.d(true);
        opts.e(true);
        opts.f(true);
        opts.g(true);
        opts.setShareEnabled(true);
        opts.i(true);
        opts.j(true);
        opts.k(true);
        opts.l(false);
        opts.setPrintingEnabled(true);
        opts.r(true);
        opts.p(true);
        opts.q(true);
        opts.t(false);

    }

    /**
     * Returns the same object as getContext and getInstance; all three are null until onCreate has
     * run.
     */
    public static Context getAppContext() {
        return MainApp.context;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static MainApp getInstance() {
        return sInstance;
    }

    public static AppOpenManager getAppOpenManager() {
        return BaseOpenApplication.getAppOpenManager();
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/artifex/sonui/MainApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        configureOptions();

        super.onCreate();

        MainApp.context = this;

        MainApp.sInstance = this;

        // Forces the light theme regardless of the system night-mode setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        AppContext.initialize(this.getApplicationContext());
        initApplovin();
        initAdjust("YOUR_ADJUST_APP_TOKEN");

        AdsTestUtils.setTestMode(false);

        // Depends on sInstance having been set above, since getContext returns it. First launch
        // leads from splash to IntroductionActivity, later launches to MainActivity, and
        // AdActivity is added to the ignored list in both cases.
        if (new ReaderPreferences(getContext()).isFirstLaunch(getContext())) {
            getAppOpenManager().setSplashClass(SplashActivity.class)
                    .setTargetClass(IntroductionActivity.class)
                    .addIgnoredActivities(AdActivity.class);
        } else {
            getAppOpenManager().setSplashClass(SplashActivity.class)
                    .setTargetClass(MainActivity.class)
                    .addIgnoredActivities(AdActivity.class);
        }

    }

}
