package com.obmevik.officereader.screens.activities

import android.content.Intent
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.core.adslib.sdk.openbeta.AppOpenManager
import com.core.adslib.sdk.openbeta.BaseOpenApplication
import com.core.adslib.sdk.openbeta.MySplashProgressListenner

/**
 * Splash base: runs the app-open flow's countdown on a progress bar, then starts the target
 * screen once, unless an app-open ad is showing (its dismissal starts the target).
 */
abstract class SplashBaseActivity : AppCompatActivity() {

    /**
     * Keeps loadConfig to one call per activity instance, because onStart runs again each time the
     * activity comes back to the foreground.
     */
    private var configRequested = false

    fun startSplashLoading(progressBar: ProgressBar) {
        val appOpenManager = BaseOpenApplication.getAppOpenManager()
        appOpenManager.startSplashCountdown(object : MySplashProgressListenner {
            override fun onMaxProgress(max: Int) {
                progressBar.max = max
            }

            override fun onProgressUpdate(progress: Int) {
                progressBar.progress = progress
            }

            override fun onProgressFinished() {
                // The countdown's end does nothing if the flow has already redirected, if an
                // app-open ad is showing (its dismissal starts the target), or if this activity is
                // closing. So this path starts the target at most once.
                if (AppOpenManager.hasRedirected() || AppOpenManager.isShowingAd() || isFinishing) return
                startActivity(Intent(this@SplashBaseActivity, appOpenManager.targetClass))
                finish()
            }
        }, null)
    }

    override fun onStart() {
        super.onStart()
        // the app-open manager knows this activity once it has started, and loads the config for it
        if (!configRequested) {
            configRequested = true
            BaseOpenApplication.getAppOpenManager().loadConfig()
        }
    }

    override fun onDestroy() {
        // Stops the countdown before teardown, so its listener no longer drives a progress bar or
        // a finish on a destroyed activity.
        BaseOpenApplication.getAppOpenManager().cancelProgressTimer()
        super.onDestroy()
    }
}
