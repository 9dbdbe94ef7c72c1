/*
 * Runs a document-scan camera screen. Each photo taken is decoded to a Bitmap, shown as a
 * thumbnail on the import button and added to galleryImages, and the string from
 * OcrImageHelper.saveImage goes into scannedImages. Both lists live in the companion object, so
 * they outlive this activity and are cleared each time initViews runs. The next button sends
 * scannedImages to EditScannerActivity, and the import button opens GalleryActivity. onCreate sets
 * up one banner, through MaxAdsManager in ads test mode or through AdManager otherwise, then finds
 * the views before binding clicks, which dereference those views.
 */
package com.obmevik.officereader.screens.ocr

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obmevik.officereader.R
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.screens.activities.BaseAdsActivity
import com.obmevik.officereader.screens.ocr.fragments.ScanListFragment
import com.obmevik.officereader.screens.ocr.fragments.ScanPhotoFragment
import com.obmevik.officereader.screens.ocr.gallery.GalleryActivity
import com.obmevik.officereader.screens.ocr.general.OcrImageHelper
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.max_applovin.MaxAdsManager
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.OneBannerContainer
import com.google.android.material.tabs.TabLayout
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.controls.Flash

class CameraActivity : BaseAdsActivity(), View.OnClickListener {
    var backButton: ImageView? = null
    var flashButton: ImageView? = null
    var importButton: ImageView? = null
    var captureButton: ImageView? = null
    var listButton: ImageView? = null
    var cameraView: CameraView? = null
    lateinit var tabLayout: TabLayout

    lateinit var pagerAdapter: ScanPagerAdapter
    lateinit var mFragmentArrayList: ArrayList<Fragment>


    var photoFragment: ScanPhotoFragment? = null
    var listFragment: ScanListFragment? = null
    var nextButton: TextView? = null
    var pageCountText: TextView? = null
    /**
     * Counts pictures taken since this activity was created; the counter is shown on
     * pageCountText.
     */
    var pageCount = 0
    /**
     * true means the next flash tap switches the torch on; the value flips after each tap, so taps
     * alternate between TORCH and OFF.
     */
    var flashOn = true

    var selectedTab = 0

    //qc
    lateinit var adManager: AdManager
    lateinit var maxAdsManager : MaxAdsManager
    var adsTestMode = false
    lateinit var adContainerView: OneBannerContainer

    /**
     * Stays true until the first capture. After that, opening the gallery also passes
     * scannedImages under listImage.
     */
    var isLibrary = true

    /**
     * Every view here is asserted non-null, so initViews must run first.
     */
    fun bindClickListeners() {
        backButton!!.setOnClickListener(this)
        flashButton!!.setOnClickListener(this)
        importButton!!.setOnClickListener(this)
        captureButton!!.setOnClickListener(this)
        listButton!!.setOnClickListener(this)
        nextButton!!.setOnClickListener(this)
    }

    fun initViews() {
        backButton = findViewById(R.id.backButton)
        flashButton = findViewById(R.id.flashButton)
        importButton = findViewById(R.id.importButton)
        captureButton = findViewById(R.id.captureButton)
        listButton = findViewById(R.id.listButton)
        nextButton = findViewById(R.id.nextButton)
        pageCountText = findViewById(R.id.pageCountText)
        cameraView = findViewById(R.id.cameraView)
        tabLayout = findViewById(R.id.vp_tab)


        photoFragment = ScanPhotoFragment()
        listFragment = ScanListFragment()

        mFragmentArrayList = ArrayList()
        mFragmentArrayList.add(photoFragment!!)
        mFragmentArrayList.add(listFragment!!)

        pagerAdapter = ScanPagerAdapter(supportFragmentManager, mFragmentArrayList)


        // Only one tab is added, so selectedTab can only become 0 through the listener below.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.photo)))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    selectedTab = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The companion lists survive from one instance to the next, and clearing them here starts
        // each camera session empty.
        galleryImages.clear()
        scannedImages.clear()

        cameraView?.isSoundEffectsEnabled = false
        // Ties the camera's open and close to this activity's lifecycle, so the preview needs no
        // manual start or stop.
        cameraView?.setLifecycleOwner(this)
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)

        val callbacks = object : CameraListener() {
            // Runs once for each finished takePicture call. The full JPEG byte array is decoded
            // into a Bitmap, and the same bytes are handed to OcrImageHelper.saveImage.
            override fun onPictureTaken(result: PictureResult) {
                pageCount++
                val bm = BitmapFactory.decodeByteArray(
                    result.data, 0,
                    result.data.size
                )
                importButton?.setImageBitmap(bm)
                galleryImages.add(bm)
                pageCountText?.visibility = View.VISIBLE
                pageCountText?.text = pageCount.toString()
                scannedImages.add(OcrImageHelper.saveImage(this@CameraActivity, result.data))
            }
        }
        cameraView?.addCameraListener(callbacks)
    }

    companion object{
        var scannedImages : ArrayList<String> = ArrayList()
        var galleryImages : ArrayList<Bitmap> = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        AnalyticsHelper.initialize(this).logEvent("CREATE_CAMERA")

        adsTestMode = AdsTestUtils.hasShortcut(this)

        // Only one of adManager and maxAdsManager is initialized, depending on adsTestMode, and
        // reading the other lateinit throws UninitializedPropertyAccessException.
        adContainerView = findViewById<OneBannerContainer>(com.applovin.sdk.R.id.ad_view_container)

        if (adsTestMode){
            val listIds = AdsTestUtils.getBannerHomeIds(this)
            val bannerPlaceholder = adContainerView.frameContainer
            // Uses the first id from getBannerHomeIds, so that list must not be empty in test
            // mode.
            maxAdsManager = MaxAdsManager.Builder(this)
                .addBanner(
                    listIds[0],
                    bannerPlaceholder
                )
                .build()
        }else{
            adManager = AdManager(this, lifecycle, null, "")
            adManager.showBannerAd(
                adContainerView, adContainerView.getFrameContainer()
            )
        }

        // initViews must come before bindClickListeners, because binding asserts that the views
        // were found.
        initViews()
        bindClickListeners()

    }

    override fun initAdManagerWithTracking() {
    }

    /**
     * Views are matched by identity with ===, so only the exact view instances stored in the
     * fields are handled.
     */
    override fun onClick(v: View) {
        if (v === backButton) {
            AnalyticsHelper.initialize(this).logEvent("CAMERA_BACK")
            finish()
        } else if (v === flashButton) {
            if (cameraView != null) {
                if (flashOn) {
                    cameraView!!.setFlash(Flash.TORCH)
                    flashButton!!.setImageResource(R.drawable.ic_flash_on)
                    AnalyticsHelper.initialize(this).logEvent("CAMERA_FLASH_ON")
                } else {
                    cameraView!!.setFlash(Flash.OFF)
                    flashButton!!.setImageResource(R.drawable.ic_flash_off)
                    AnalyticsHelper.initialize(this).logEvent("CAMERA_FLASH_OFF")
                }
                flashOn = !flashOn
            }
        } else if (v === importButton) {
            val mIntent = Intent(this, GalleryActivity::class.java)
            mIntent.putExtra("type", "Scanner")
            mIntent.putExtra("isLibrary", isLibrary)
            if (!isLibrary) mIntent.putExtra("listImage", scannedImages)
            startActivity(mIntent)
            AnalyticsHelper.initialize(this).logEvent("CAMERA_IMPORT_IMAGE")
        } else if (v === captureButton) {
            AnalyticsHelper.initialize(this).logEvent("CAMERA_TAKE_PHOTO")
            // takePicture is asynchronous, so isLibrary turns false before onPictureTaken has
            // added anything. An import tap right after capture can therefore pass a list without
            // the new image.
            cameraView!!.takePicture()
            isLibrary = false
        } else if (v === listButton) {
            val mIntent: Intent = Intent(this, ListOCRActivity::class.java)
            startActivity(mIntent)
            AnalyticsHelper.initialize(this).logEvent("CAMERA_LIST_FILE")
        } else if (v === nextButton) {
            // At least one saved image is needed; with none, only a toast is shown.
            if (scannedImages.size > 0) {
                val intent = Intent(this, EditScannerActivity::class.java)
                if (selectedTab == 0) {
                    intent.putExtra("type", "Scanner")
                    AnalyticsHelper.initialize(this).logEvent("CAMERA_NEXT_DOCUMENT")
                } else {
                    intent.putExtra("type", "Scanner")
                    AnalyticsHelper.initialize(this).logEvent("CAMERA_NEXT_DOCUMENT")
                }
                // isOpenGallery is sent as the string "false", not as a boolean.
                intent.putExtra("isOpenGallery", "false")
                intent.putStringArrayListExtra("list_data", scannedImages)
                startActivity(intent)

            } else {
                Toast.makeText(this, getString(R.string.no_image_detected), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
