/*
 * Shows the result screen for a file whose path arrives in the launching intent: the file's icon,
 * name and modified time, plus buttons to open, share or move on. onCreate sets up ads first, then
 * readIntentExtras fills path and createTxt, which bindViews needs, then the rating counter runs.
 * Every navigation goes through startActivitySafely or navigateToMain, which finishes this screen,
 * and the back button goes the same way. Share buttons build ACTION_SEND intents that carry a
 * FileProvider URI for the file, either through a chooser or aimed at one app package.
 */
package com.obmevik.officereader.screens.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider

import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.helpers.utils.FileUtils
import com.bumptech.glide.Glide
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.max_applovin.MaxAdsManager
import com.core.adslib.sdk.max_applovin.Template
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.rate.FiveStarsDialog
import com.core.adslib.sdk.viewcustom.OneNativeContainer
import com.safedk.android.utils.Logger

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareActivity : BaseAdsActivity() {

    /**
     * Set from the CREATE_TXT extra; true turns the bottom button into a back-to-home button
     * instead of one that opens CreateFileActivity.
     */
    private var createTxt = false
    /**
     * Set only in readIntentExtras; reading it before that throws, because it is lateinit.
     */
    private lateinit var path: String
    private lateinit var txtFileTitle: TextView
    private lateinit var txtFileTime: TextView
    private lateinit var llFile: CardView
    /**
     * onCreate sets only one of adManager and maxAdsManager, depending on adsEnabled; the other
     * stays unset and would throw if read.
     */
    lateinit var adManager: AdManager
    private lateinit var imgFileExt: AppCompatImageView
    lateinit var btnCreateFile: Button
    private lateinit var btnHome: ImageView
    private lateinit var imgMore: ImageView
    private lateinit var imgFb: ImageView
    private lateinit var imgMess: ImageView
    private lateinit var imgTwitter: ImageView
    private lateinit var imgInsta: ImageView
    private lateinit var imgSnapchat: ImageView
    lateinit var maxAdsManager: MaxAdsManager
    private lateinit var adNativeContainer: OneNativeContainer
    /**
     * Holds the result of AdsTestUtils.hasShortcut, read once in onCreate to choose between the
     * two ad setups.
     */
    private var adsEnabled = false


    /**
     * Opens MainActivity with CLEAR_TOP, so an existing instance in the task is brought forward
     * and the activities above it are cleared. It then finishes this screen so it is not left
     * behind.
     */
    private fun navigateToMain() {
        val intent = Intent(this@ShareActivity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivitySafely(this@ShareActivity, intent)
        finish()
    }
    /**
     * A missing NEW_FILE extra comes back as null, and toString turns that into the text "null",
     * so path is always set but may name no real file.
     */
    private fun readIntentExtras() {
        path = intent.getStringExtra("NEW_FILE").toString()
        createTxt = intent.getBooleanExtra("CREATE_TXT", false)
    }
    /**
     * Besides finding views, this wires every click handler and fills the file card from path, so
     * it must run after readIntentExtras.
     */
    private fun bindViews() { llFile = findViewById(R.id.layout_file_success)
        imgFileExt = findViewById<AppCompatImageView>(R.id.imv_item_file__file)
        txtFileTime = findViewById(R.id.txt_item_item_file___date)
        txtFileTitle = findViewById(R.id.txv_item_item_file__title)
        btnCreateFile = findViewById(R.id.btn_create_new_file)
        btnHome = findViewById(R.id.img_home)
        imgMore = findViewById(R.id.img_more)
        imgFb = findViewById(R.id.img_fb)
        imgMess = findViewById(R.id.img_mess)
        imgTwitter = findViewById(R.id.img_twitter)
        imgInsta = findViewById(R.id.img_insta)
        imgSnapchat = findViewById(R.id.img_snapchat)
        // createTxt picks one of two behaviors for the same button; each logs its own analytics
        // event before leaving this screen.
        if (createTxt) {
            btnCreateFile.text = getString(R.string.back_to_home)
            btnCreateFile.setOnClickListener {
                AnalyticsHelper.initialize(this).logEvent("RESULT_BACK_HOME")
                navigateToMain()
            }
        } else {
            btnCreateFile.text = getString(R.string.create_new_file)
            btnCreateFile.setOnClickListener {
                AnalyticsHelper.initialize(this).logEvent("RESULT_CREATE_NEW_FILE")
                val intent = Intent(this, CreateFileActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivitySafely(this@ShareActivity, intent)
                finish()
            }
        }
        // The type that FileUtils reports decides the card icon, and any unmatched type gets the
        // default file icon.
        val file = File(path)
        when (FileUtils.getFileType(file)) {
            FileUtils.TYPE_PDF -> {
                imgFileExt.setImageResource(R.drawable.ic_pdf_item)
            }

            FileUtils.TYPE_IMAGE -> {
                // image files show a thumbnail of the file itself
                Glide.with(this)
                    .load(file.absolutePath)
                    .centerCrop()
                    .placeholder(R.drawable.ic_file_default)
                    .into(imgFileExt)
            }

            FileUtils.TYPE_WORD -> {
                imgFileExt.setImageResource(R.drawable.ic_word_item)
            }

            FileUtils.TYPE_PPT -> {
                imgFileExt.setImageResource(R.drawable.ic_ppt_item)
            }

            FileUtils.TYPE_TXT -> {
                imgFileExt.setImageResource(R.drawable.ic_txt_item)
            }

            FileUtils.TYPE_EXCEL -> {
                imgFileExt.setImageResource(R.drawable.ic_excel_item)
            }

            else -> {
                imgFileExt.setImageResource(R.drawable.ic_file_default)
            }
        }
        txtFileTitle.text = file.name
        // Date and time are formatted separately and joined by two spaces; hh with aa gives a
        // 12-hour clock with an AM/PM marker in the default locale.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val timeFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        // File.lastModified returns 0 for a file that does not exist, so a bad path shows the
        // epoch moment in the local time zone.
        val result = Date(file.lastModified())
        txtFileTime.text = dateFormat.format(result) + "  " + timeFormat.format(result)

        llFile.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_OPEN_FILE")
            FileUtils.openFile(
                this@ShareActivity,
                file,
                0
            )
        }
        btnHome.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_HOME")
            navigateToMain()
        }
        imgMore.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_MORE")
            shareMore()
        }
        // Each social button logs its own event and shares to a fixed app package; shareToPackage
        // reports a missing app.
        imgFb.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_FB")
            shareToPackage("com.facebook.katana")
        }
        imgMess.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_MESS")
            shareToPackage("com.facebook.orca")
        }
        imgTwitter.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_TWITTER")
            shareToPackage("com.twitter.android")
        }
        imgInsta.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_INSTA")
            shareToPackage("com.instagram.android")
        }
        imgSnapchat.setOnClickListener {
            AnalyticsHelper.initialize(this).logEvent("RESULT_SHARE_SNAPCHAT")
            shareToPackage("com.snapchat.android")
        }
    }
    /**
     * Wraps the file as a content URI under the app's FileProvider authority and lets the user
     * pick any app through a chooser. getUriForFile throws IllegalArgumentException if the file
     * lies outside the provider's configured paths.
     */
    private fun shareMore() {
        val shareIntent = Intent().setAction(Intent.ACTION_SEND)
            .putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.obmevik.officereader.provider", File(path))
            )
            .setType("*/*")
        startActivitySafely(this@ShareActivity, Intent.createChooser(shareIntent, "Share Office"))
    }
    /**
     * Builds a share intent pinned with setPackage to one app, carrying the file URI plus the app
     * name and a store link built from this package name. When that app is not installed,
     * startActivity throws ActivityNotFoundException, and the catch turns it into a toast.
     */
    private fun shareToPackage(targetPackage: String) {
        val appName = resources.getString(com.wang.avi.R.string.app_name)
        val storeLink = "http://play.google.com/store/apps/details?id=" + packageName
        try {
            intent.putExtra(Intent.EXTRA_TEXT, "$appName\n$storeLink")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "*/*"
            // Lets the target app read the provider URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.obmevik.officereader.provider", File(path))
            )
            intent.putExtra(Intent.EXTRA_TEXT, "$appName\n$storeLink")
            intent.setPackage(targetPackage)
            startActivitySafely(this, intent)
        } catch (e: Exception) {
            // the target app is missing or cannot take the file
            Toast.makeText(this, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * The counter lives on FiveStarsDialog, so every ShareActivity instance in the process shares
     * it. It is bumped before the check, so counts 1, 3, 6 and 9 show the dialog while 2, 4 and 5
     * do not.
     */
    private fun maybeShowRateDialog() {
        // shown on the first result and then on every third one
        FiveStarsDialog.dialogCount += 1
        val n = FiveStarsDialog.dialogCount
        if (n == 1 || n % 3 == 0) {
            FiveStarsDialog.showRateDialog(
                this@ShareActivity, 0,
                "feedback@mail.example",
                "This is title app: Text On....")
        }
    }
    /**
     * Left empty, because this screen creates its ad managers directly in onCreate.
     */
    override fun initAdManagerWithTracking() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        AnalyticsHelper.initialize(this).logEvent("CREATE_RESULT")
        adNativeContainer = findViewById(R.id.adNativeContainer)
        // When true, a native ad is built with the first id from getNativeTopHomeIds. When false,
        // AdManager loads an interstitial and shows a native ad in the same container.
        adsEnabled = AdsTestUtils.hasShortcut(this)
        if (adsEnabled) {
            val maxNativeIds = AdsTestUtils.getNativeTopHomeIds(this)
            maxAdsManager = MaxAdsManager.Builder(this)
                .addNativeAd(maxNativeIds[0], adNativeContainer.frameContainer, Template.MANUAL, com.google.android.adslib.R.layout.max_native_custom_large)
                .build()
        } else {
            adManager = AdManager(this@ShareActivity, lifecycle, null, "")
            adManager.loadInterstitialAd("")
            adManager.showNativeAd(adNativeContainer.frameContainer,
                com.google.android.adslib.R.layout.layout_adsnative_google_high
            )
        }
        // readIntentExtras must come before bindViews, which reads path and createTxt.
        readIntentExtras()
        bindViews()
        maybeShowRateDialog()
    }

    /**
     * Does nothing for a null intent. Otherwise any exception from startActivity reaches the
     * caller, which is how shareToPackage catches a missing target app.
     */
    private fun startActivitySafely(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        activity.startActivity(intent)
    }

    /**
     * Back leads to the main screen through navigateToMain rather than to the previous screen.
     */
    override fun onBackPressed() {
        navigateToMain()
    }
}
