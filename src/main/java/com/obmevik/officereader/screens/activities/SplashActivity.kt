/*
 * Shows the splash layout, binds its progress bar and passes it to startSplashLoading from
 * SplashBaseActivity, after creating an AdManager tied to this activity's lifecycle.
 */
package com.obmevik.officereader.screens.activities

import android.os.Bundle
import android.widget.ProgressBar

import com.obmevik.officereader.R
import com.core.adslib.sdk.AdManager

class SplashActivity : SplashBaseActivity() {

    lateinit var progressBar: ProgressBar

    lateinit var adManager: AdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)
        // Must run before startSplashLoading, because progressBar is lateinit and is read there.
        bindViews()

        adManager= AdManager(this, lifecycle, null, "")
        startSplashLoading(progressBar)
    }

    private fun bindViews() {
        progressBar = findViewById(R.id.pbProcessing)
    }


}
