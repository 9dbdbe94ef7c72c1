/*
 * Extends AppNUIActivity with a favorite toggle, a close button, a looping gift animation and a
 * banner ad. onCreate checks the opened file's path against the stored bookmarks to set the
 * starting favorite state. Each tap on the favorite icon then adds or removes that path and flips
 * the icon. Ad setup runs last, in loadAds, once the banner container has been found.
 */
package com.obmevik.officereader.screens.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.artifex.sonui.AppNUIActivity
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.utils.ReaderPreferences
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.max_applovin.MaxAdsManager
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.OneBannerContainer

import java.io.File

class ViewEditorActivity : AppNUIActivity() {
    var imgFavorite: ImageView? = null
    var imgClose: ImageView? = null
    var animGift: LottieAnimationView? = null
    private var isFavorite: Boolean = false
    lateinit var adManager: AdManager
    lateinit var adContainerView: OneBannerContainer
    lateinit var maxAdsManager: MaxAdsManager
    /**
     * Set from AdsTestUtils.hasShortcut in onCreate before loadAds reads it; it decides which of
     * adManager and maxAdsManager gets initialized.
     */
    var adsEnabled = false

    /**
     * Needs adContainerView to be bound first, since both branches place the banner in its
     * frameContainer.
     */
    fun loadAds() {
        if (adsEnabled) {
            val maxBannerIds = AdsTestUtils.getBannerHomeIds(this)
            maxAdsManager = MaxAdsManager.Builder(this)
                .addBanner(maxBannerIds[0], adContainerView.frameContainer)
                .build()
        } else {
            adManager = AdManager(this@ViewEditorActivity, lifecycle, null, "")
            adManager.showBannerAd(adContainerView, adContainerView.frameContainer)
        }
    }

    /**
     * Only results returned under this request code get a toast, and super still runs for every
     * result so the base activity sees it too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0x11111) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.image_cropped), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.cropping_failed), Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adsEnabled = AdsTestUtils.hasShortcut(this)
        imgFavorite = findViewById(R.id.imgFavorite)
        animGift = findViewById(R.id.animGift)
        adContainerView = findViewById(com.applovin.sdk.R.id.ad_view_container)
        imgClose = findViewById(R.id.imgClose)
        val intent = intent
        var singleFile = intent.data
        val readerPreferences = ReaderPreferences(this@ViewEditorActivity)
        // Captured by the favorite click listener, so it keeps the current bookmark state between
        // taps.
        var isCheckFavorite = false

        // mark the favorite icon when the opened file is already bookmarked
        if (intent.data != null && intent.data!!.path != null &&
            intent.data!!.path != "" && readerPreferences?.getBookmarks(this) != null &&
            readerPreferences.getBookmarks(this).size > 0
        ) {
            // The loop has no break, so if the path is stored more than once, each match sets the
            // same icon and flag again.
            val size = readerPreferences.getBookmarks(this).size
            for (i in 0 until size) {
                if (readerPreferences.getBookmarks(this)[i] == intent.data?.path) {
                    imgFavorite?.setImageResource(R.drawable.ic_home)
                    isCheckFavorite = true
                }
            }
        }
        imgFavorite?.setOnClickListener {
            isFavorite = true
            // The launching intent is returned with RESULT_OK on every tap, even when the file
            // path is empty and no bookmark changes.
            setResult(Activity.RESULT_OK, getIntent())

            if (intent.data != null && intent.data!!.path != null &&
                intent.data!!.path != ""
            ) {
                val favoritePreferences = ReaderPreferences(this@ViewEditorActivity)
                // Toggles on the tracked state: a bookmarked path is removed and shows ic_save32,
                // otherwise it is added and shows ic_home.
                if (isCheckFavorite) {
                    imgFavorite!!.setImageResource(R.drawable.ic_save32)
                    favoritePreferences.removeBookmark(
                        this@ViewEditorActivity,
                        File(intent.data!!.path!!), true
                    )
                    isCheckFavorite = false
                } else {
                    imgFavorite!!.setImageResource(R.drawable.ic_home)
                    favoritePreferences.addBookmark(
                        this@ViewEditorActivity, File(
                            intent.data!!.path!!
                        ), true
                    )
                    isCheckFavorite = true
                }
            }
        }

        imgClose?.setOnClickListener {
            this@ViewEditorActivity.finish()
        }

        animGift?.let { animationView ->
            animationView.setAnimation("newGift.json")
            animationView.playAnimation()
            // If enabling looping throws, the error is only printed and the animation already
            // started keeps playing without looping.
            try {
                animationView.loop(true)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Runs last so that adsEnabled and adContainerView are both set before it uses them.
        loadAds()
    }

    companion object {
        val TAG = ViewEditorActivity::class.java.name
    }
}
