/*
 * Shows the home screen with two tiles: one creates a new file and one creates a file from a
 * template. Each tile logs an analytics event and then launches CreateFileActivity with a
 * CREATE_FILE extra of 0 or 1. The launch waits until the host MainActivity's interstitial ad
 * closes. Its isMaxAds flag chooses between adMaxAdsManager and adManager, and when the host is
 * not a MainActivity nothing is started.
 */
package com.obmevik.officereader.screens.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.bases.BaseFragment
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.screens.activities.CreateFileActivity
import com.obmevik.officereader.screens.activities.MainActivity
import com.core.adslib.sdk.OnAdsPopupListener
import com.core.adslib.sdk.max_applovin.OnAdsClose
import com.realpacific.clickshrinkeffect.applyClickShrink

class HomeFragment: BaseFragment() {
    override fun onDataReset() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }
    /**
     * Both tiles are bound in onViewCreated, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llNewFile: LinearLayout
    lateinit var llTemplates: LinearLayout

    /**
     * The view parameter is unused; the two handlers differ only in the event name and the type
     * passed to openCreateFile.
     */
    private fun onCreateNewFileClick(it: View) {
        AnalyticsHelper.initialize(hostContext()).logEvent("HOME_CLICK_CREATE_NEW_FILE")
        openCreateFile(0)
    }
    private fun onCreateTemplateClick(it: View) {
        AnalyticsHelper.initialize(hostContext()).logEvent("HOME_CLICK_CREATE_TEMPLATE")
        openCreateFile(1)
    }
    override fun onViewCreated(view: View) {
        llNewFile = view.findViewById(R.id.ll_create_new_file)
        llTemplates = view.findViewById(R.id.ll_create_template)

        llNewFile.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View) {
                onCreateNewFileClick(p0)
            }
        })
        llTemplates.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View) {
                onCreateTemplateClick(p0)
            }
        })
        // Both tiles shrink on press, after their click listeners are set.
        llNewFile.applyClickShrink()
        llTemplates.applyClickShrink()
    }
    fun openCreateFile(fileType: Int) {
        // Ads are reached only through MainActivity's managers, so from any other host a tile
        // click opens nothing.
        if (hostContext() is MainActivity) {
            val mainActivity = hostContext() as MainActivity
            // In both branches the activity starts only from the close callback, so if that
            // callback never fires, no screen opens.
            if (mainActivity.isMaxAds) {
                mainActivity.adMaxAdsManager.showInterstitialAds(object : OnAdsClose {
                    override fun onAdsClose() {
                        val intent = Intent(hostContext(), CreateFileActivity::class.java)
                        intent.putExtra("CREATE_FILE", fileType)
                        hostContext().startActivity(intent)
                    }
                })
            } else {
                mainActivity.adManager.showAdsWithFrequency(object : OnAdsPopupListener {
                    override fun onAdOpened() {}

                    // Same launch as the Max branch: CreateFileActivity receives fileType under
                    // the CREATE_FILE key.
                    override fun onAdsClose() {
                        val intent = Intent(hostContext(), CreateFileActivity::class.java)
                        intent.putExtra("CREATE_FILE", fileType)
                        hostContext().startActivity(intent)
                    }

                    // Forwards the preload request to adManager.reloadInterstitialAd() on the host MainActivity.
                    override fun onPreloadIfNeed() {
                        (hostContext() as MainActivity).adManager.reloadInterstitialAd()
                    }
                })
            }
        }
    }


}
