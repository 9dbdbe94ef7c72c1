/*
 * Runs the app's home screen, which is a drawer, a bottom navigation bar and a three-page
 * ViewPager. It also holds one of two ad paths, an in-app update check, a storage permission flow
 * and the file actions reported by the list fragments. Files load in a fixed order: loadFiles
 * starts loader 297, onFilesLoaded scans the returned paths on an IO thread, and the main thread
 * sets dataLoaded and refreshes the tabs. The dataLoaded flag, the loader id, the FileUtils lists
 * and the watcher job are shared by the permission, broadcast, delete and activity-result paths.
 * onCreate must set up ads before setupExitDialog, because the exit dialog reuses the ad path that
 * was chosen.
 */
package com.obmevik.officereader.screens.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.viewpager.widget.ViewPager
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.HomePagerAdapter
import com.obmevik.officereader.helpers.callbacks.FileCallback
import com.obmevik.officereader.helpers.callbacks.ResultCallback
import com.obmevik.officereader.helpers.inapp_update.InAppUpdateManager
import com.obmevik.officereader.helpers.inapp_update.UpdateListener
import com.obmevik.officereader.helpers.inapp_update.UpdateStatus
import com.obmevik.officereader.helpers.inapp_update.UpdateType
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.helpers.utils.DialogHelper
import com.obmevik.officereader.helpers.utils.FileUtils
import com.obmevik.officereader.helpers.utils.OfficeFileLoaderCallbacks
import com.obmevik.officereader.helpers.utils.ReaderPreferences
import com.obmevik.officereader.helpers.utils.ToastHelper
import com.obmevik.officereader.reminder.ReminderWorker
import com.obmevik.officereader.screens.custom_view.showcase.ShowcaseBuilder
import com.obmevik.officereader.screens.dialogs.LanguageDialog
import com.obmevik.officereader.screens.fragments.BookmarkFragment
import com.obmevik.officereader.screens.fragments.HomeFragment
import com.obmevik.officereader.screens.fragments.MainTabsFragment
import com.obmevik.officereader.screens.ocr.CameraActivity
import com.obmevik.officereader.screens.ocr.general.PermissionHelper
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.OnAdsPopupListener
import com.core.adslib.sdk.max_applovin.MaxAdsManager
import com.core.adslib.sdk.max_applovin.OnAdsClose
import com.core.adslib.sdk.max_applovin.Template
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.rate.FiveStarsDialog
import com.core.adslib.sdk.viewcustom.OneNativeContainer
import com.google.android.adslib.R as AdsR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.safedk.android.utils.Logger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType

/**
 * The activity is its own click listener, the file-action callback for the list fragments, the
 * callback for the office file loader and the listener for the in-app update manager.
 */
class MainActivity : BaseAdsActivity(), View.OnClickListener, FileCallback,
    OfficeFileLoaderCallbacks.FileListCallback,
    UpdateListener {

    /**
     * Holds the all-files access watcher from launchStorageWatcher. It is replaced on each new
     * request and cancelled by a failed manage-storage result and by onDestroy.
     */
    private var job: Job? = null
    /**
     * Keeps fileCreatedReceiver registered at most once, and tells onDestroy whether there is
     * anything to unregister.
     */
    private var receiverRegistered = false
    /**
     * Only one of adManager and adMaxAdsManager is assigned, chosen by useMaxAds in onCreate.
     * Reading the other one throws UninitializedPropertyAccessException, so every ad call first
     * branches on useMaxAds.
     */
    lateinit var adManager: AdManager
    lateinit var adMaxAdsManager: MaxAdsManager
    private lateinit var adNativeContainer: OneNativeContainer
    /**
     * Set once in onCreate. It selects the interstitial, native and exit-dialog ad paths for the
     * rest of this screen's life.
     */
    private var useMaxAds: Boolean = false
    lateinit var inAppUpdateManager: InAppUpdateManager
    /**
     * This code is given to the update manager's builder and is matched in onActivityResult to
     * tell the update flow apart from file results.
     */
    private val updateRequestCode = 530

    /**
     * Any "create.file.success" broadcast, including the one onDeleted sends, clears dataLoaded so
     * that loadFiles runs a fresh scan instead of returning early.
     */
    private val fileCreatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dataLoaded = false
            loadFiles()
        }
    }

    /**
     * Activity result launchers must be registered before the activity starts, so both are created
     * as field initializers during construction.
     */
    private val manageStorageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onManageStorageResult(result)
        }

    /**
     * Used only below Android R. Its result reloads files whatever the user chose.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            onPermissionsResult(map)
        }

    companion object {
        val TAG: String = MainActivity::class.java.simpleName
    }

    private lateinit var imgPremium: ImageView
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var btnScan: FloatingActionButton
    private lateinit var imgSearch: AppCompatImageView
    private lateinit var vpMain: ViewPager
    private lateinit var tvSetting: TextView
    private lateinit var mProgressBar: ProgressBar

    private var exitDialog: Dialog? = null
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var llRate: LinearLayout
    private lateinit var llPrivacy: LinearLayout
    private lateinit var llSendFeedback: LinearLayout
    private lateinit var llFileManager: LinearLayout
    private lateinit var llLanguage: LinearLayout
    private lateinit var imgMenu: AppCompatImageView
    private var settingLayout: RelativeLayout? = null
    private var mFile: File? = null
    private var preferences: ReaderPreferences? = null
    private var pagerAdapter: HomePagerAdapter? = null
    /**
     * List order is page order: 0 is the files tabs, 1 is home and 2 is bookmarks. onPageSelected
     * and onBottomNavItemSelected depend on these same positions.
     */
    private var fragments: ArrayList<Fragment?>? = null
    lateinit var fileReaderFragment: MainTabsFragment
    lateinit var bookmarkFragment: BookmarkFragment
    lateinit var createFragment: HomeFragment
    /**
     * Becomes true only after a scan returns at least one file. While it is true, loadFiles does
     * nothing, so resuming the screen does not rescan.
     */
    var dataLoaded: Boolean = false
    private lateinit var dialogPermissions: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_2)
        AnalyticsHelper.initialize(this).logEvent("CREATE_HOME")
        adNativeContainer = findViewById(R.id.native_home)

        useMaxAds = AdsTestUtils.hasShortcut(this)
        Log.d(TAG, "onCreate: ${AdsTestUtils.hasShortcut(this)}")
        if (useMaxAds) {
            // Both id lists are indexed at 0, so each must hold at least one id, or this throws
            // during onCreate.
            adMaxAdsManager = MaxAdsManager.Builder(this)
                .addInterstitial(AdsTestUtils.getPopupInappIds(this)[0], false)
                .addNativeAd(
                    AdsTestUtils.getNativeTopHomeIds(this)[0],
                    adNativeContainer.frameContainer,
                    Template.MANUAL,
                    AdsR.layout.max_native_custom_large
                )
                .build()
        } else {
            // The interstitial is loaded here so that a later showAdsWithFrequency call from
            // openCameraAfterAd or onOpen has one ready.
            adManager = AdManager(this, lifecycle, null, "")
            adManager.loadInterstitialAd("")
            adManager.showNativeAd(
                adNativeContainer.frameContainer,
                AdsR.layout.layout_adsnative_google_high
            )
        }
        // initViews must come first, because it assigns preferences, mProgressBar, vpMain and
        // bottomNavigationView, which setupViewPager and the permission flow read.
        initViews()
        setupViewPager()
        initInAppUpdate()
        ReminderWorker.enqueueDailyReminder(this)
        // Runs after the ad branch, because the exit dialog's native ad uses adManager whenever
        // useMaxAds is false.
        setupExitDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the storage dialog comes back each time until access is
        // granted. Once access is granted, it falls through to loadFiles, which returns early
        // while dataLoaded is true.
        checkStoragePermission()
        // The receiver is registered on the first onResume only and unregistered in onDestroy, so
        // it also hears the broadcasts sent while another screen is in front.
        if (!receiverRegistered) {
            val filter = IntentFilter("create.file.success")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(fileCreatedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(fileCreatedReceiver, filter)
            }
            receiverRegistered = true
        }
    }

    private fun checkStoragePermission() {

        if (!PermissionHelper.hasFilePermission(this)) {
            // The first lambda is the confirm action and the second is the dismiss action. Both
            // hide the loading bar, because no load starts until permission is resolved.
            DialogHelper.showConfirmDialog(
                this,
                getString(R.string.lbl_content_per_storage),
                {
                    mProgressBar.visibility = View.GONE
                    requestAllFilesAccessPermission {
                        // The watcher is started just before the settings screen opens, because
                        // the user may grant access and return by a path that does not deliver a
                        // usable activity result. A watcher from an earlier request is cancelled
                        // first; onManageStorageResult and onDestroy both cancel this same job.
                        job?.cancel()
                        job = launchStorageWatcher()
                    }
                },
                {
                    mProgressBar.visibility = View.GONE
                }
            )
        } else {
            loadFiles()
        }
    }

    /**
     * This launcher is launched only on Android R and above, so the first branch reloads the file
     * list after the user comes back from the settings screen.
     */
    private fun onManageStorageResult(result: ActivityResult) {
        if (result != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loadFiles()
        } else {
            job?.cancel()
        }
    }

    /**
     * On Android R and above, this opens the all-files access screen and runs beforeRequest first,
     * so the watcher starts only where Environment.isExternalStorageManager exists. Below R, it
     * asks for the runtime permissions from PermissionHelper instead.
     */
    private fun requestAllFilesAccessPermission(beforeRequest: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            beforeRequest()
            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                // The "package:<name>" URI opens the settings entry for this app only, rather than
                // the list of all apps.
                intent.data = Uri.parse(
                    java.lang.String.format(
                        "package:%s",
                        applicationContext.packageName
                    )
                )
                manageStorageLauncher.launch(intent)
            } catch (e: Exception) {
                // If the per-app screen cannot be launched, the general all-files access list
                // opens instead, and it carries no data URI.
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                manageStorageLauncher.launch(intent)
            }
        } else {
            permissionLauncher.launch(PermissionHelper.getPermission())
        }
    }

    // Restarts this screen as soon as all-files access has been granted
    private fun launchStorageWatcher(): Job = CoroutineScope(Dispatchers.IO).launch {
        // Polls every 200 ms on the IO dispatcher until the job is cancelled. Once all-files
        // access is reported, it restarts this screen once in a fresh task so that loading begins
        // again with the new permission, and ends. runCatching absorbs any exception thrown inside
        // the loop, so a failure ends the watcher without crashing the app.
        runCatching {
            while (isActive) {
                // This call exists only from API 30, which the R check in
                // requestAllFilesAccessPermission guarantees before the watcher is started.
                if (Environment.isExternalStorageManager()) {
                    startActivitySafe(
                        this@MainActivity,
                        Intent(
                            this@MainActivity,
                            MainActivity::class.java
                        ).apply {
                            // CLEAR_TASK together with NEW_TASK replaces the current task, so the
                            // old MainActivity is destroyed.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                    )
                    break
                }
                // delay is also where cancellation is noticed, so job.cancel stops the loop within
                // about 200 ms.
                delay(200)
            }
        }
    }

    /**
     * The grant map is ignored. A denied request still reaches loadFiles, and the loader result or
     * onError then ends the progress display.
     */
    private fun onPermissionsResult(map: Map<String, Boolean>) {
        loadFiles()
    }

    override fun onError() {
        // An empty scan ends here: the loader goes as after a finished scan, so the next
        // loadFiles scans again.
        LoaderManager.getInstance(this).destroyLoader(297)
        mProgressBar.visibility = View.GONE
    }

    override fun initAdManagerWithTracking() {
    }


    /**
     * Called from initViews only while preferences report that the tutorial should show. It points
     * a circular showcase at the create-file button.
     */
    private fun showTutorial() {
        ShowcaseBuilder(this).setPointerType(PointerType.circle)
            .setContentText(getString(R.string.create_file))
            .setTargetView(btnScan)
            .setContentTextSize(12)
            .setTitleTextSize(14)
            .setGravity(Gravity.center)
            .setDismissType(DismissType.outside)
            .setGuideListener(this::onShowcaseClick)
            .build()
            .show()
    }

    /**
     * Clears the tutorial flag on the first guide callback, so the showcase appears at most until
     * the user dismisses it once.
     */
    private fun onShowcaseClick(view: View) {
        preferences!!.setShowTutorial(this, false)
    }

    private fun initViews() {
        // Pinned shortcuts created in onCreateShortcut start this activity with a "fileName" extra. An
        // existing file is opened directly and this screen finishes. A missing file only shows a
        // toast, and the home screen continues.
        if (intent != null && intent.getStringExtra("fileName") != null && intent.getStringExtra("fileName") != ""
        ) {
            try {
                val fileNameShortcut = intent.getStringExtra("fileName")
                val fileShortcut = File(fileNameShortcut.toString())
                if (fileShortcut.exists()) {
                    AnalyticsHelper.initialize(this).logEvent("OPEN_FILE_SHORTCUT")
                    // Page 0 is passed as the starting position for the opened file.
                    FileUtils.openFile(this, fileShortcut, 0)
                    finish()
                } else {
                    ToastHelper.showToast(this, getString(R.string.file_invalid))
                }
            } catch (e: Exception) {
                // Any failure while opening a shortcut file, such as a bad path, closes this
                // screen.
                finish()
            }
        }

        // If the installed package name differs from the name spelled out below, the screen
        // finishes. finish does not return early, so the rest of initViews still runs and all
        // lateinit views are assigned.
        if (packageName != String(
                charArrayOf(
                    'c', 'o', 'm', '.', 'a', 'v', 'n', '.', 'o', 'f', 'f', 'i', 'c', 'e', 'r',
                    'e', 'a', 'd', 'e', 'r'
                )
            )
        ) {
            finish()
        }
        llLanguage = findViewById(R.id.ll_language)
        llRate = findViewById(R.id.ll_rate)
        llSendFeedback = findViewById(R.id.ll_send_feedback)
        llFileManager = findViewById(R.id.ll_file_manager)
        llPrivacy = findViewById(R.id.ll_privacy)
        drawerLayout = findViewById(R.id.drawer_layout)
        imgMenu = findViewById(R.id.img_menu_drawer)
        // Every later preferences!! access depends on this assignment, so initViews must run
        // before any click, permission result or favourite callback.
        preferences = ReaderPreferences(this)
        tvSetting = findViewById(R.id.tv_setting_title)
        settingLayout = findViewById(R.id.settingLayout)

        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        mProgressBar = findViewById(R.id.pb_loading_data)
        vpMain = findViewById(R.id.vp_main)
        imgPremium = findViewById(R.id.img_premium)
        imgSearch = findViewById(R.id.img_search)
        btnScan = findViewById(R.id.fab_create_file)
        btnScan.setOnClickListener(this)
        // Móc sự kiện cho các nút khác
        imgPremium.setOnClickListener(this)
        imgSearch.setOnClickListener(this)
        imgMenu.setOnClickListener(this)
        llLanguage.setOnClickListener(this)
        llRate.setOnClickListener(this)
        llPrivacy.setOnClickListener(this)
        llSendFeedback.setOnClickListener(this)
        llFileManager.setOnClickListener(this)

        if (preferences!!.shouldShowTutorial(this)) {
            showTutorial()
        }
        // The cast requires the button's parent to be a ConstraintLayout. The 80 dp margin becomes
        // pixels by screen density; for example, a density of 2.75 gives 220 px.
        val param = btnScan.layoutParams as ConstraintLayout.LayoutParams

        param.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics
        ).toInt()

        btnScan.layoutParams = param
    }

    private fun setupViewPager() {
        fileReaderFragment = MainTabsFragment()
        bookmarkFragment = BookmarkFragment()
        createFragment = HomeFragment()

        fragments = arrayListOf()
        fragments!!.add(fileReaderFragment)
        fragments!!.add(createFragment)
        fragments!!.add(bookmarkFragment)

        // Navigation works both ways: menu selection moves the pager, and onPageSelected below
        // checks the matching menu item. Either side can start the change.
        bottomNavigationView.setOnItemSelectedListener { item -> onBottomNavItemSelected(item) }

        pagerAdapter = HomePagerAdapter(this, supportFragmentManager, fragments!!)
        vpMain.adapter = pagerAdapter
        // Hiển thị vị trí fragment ban đầu
        vpMain.currentItem = 0
        // With only three pages, a limit of 4 keeps every page alive. The rename and duplicate
        // callbacks rely on this when they reach the files fragment's child adapters.
        vpMain.offscreenPageLimit = 4
        OverScrollDecoratorHelper.setUpOverScroll(vpMain)

        vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        bottomNavigationView.menu.findItem(R.id.navigation_files).isChecked = true
                    }

                    1 -> {
                        bottomNavigationView.menu.findItem(R.id.navigation_home).isChecked = true
                    }

                    2 -> {
                        bottomNavigationView.menu.findItem(R.id.navigation_bookmark).isChecked = true
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * The counter lives on FiveStarsDialog, so it counts every tap in the process. The dialog
     * shows when the count is 1 or a multiple of 3. For example, taps 1, 3 and 6 show it, while
     * taps 2, 4 and 5 do nothing.
     */
    private fun showRateDialog() {
        FiveStarsDialog.dialogCount++
        if (FiveStarsDialog.dialogCount == 1 || FiveStarsDialog.dialogCount % 3 == 0) {
            FiveStarsDialog.showRateDialog(
                this,
                0,
                "feedback@reader.example",
                "This is title app: Text On...."
            )
        }
    }

    /**
     * Called after a non-empty scan. It refreshes every files tab. If the all-files child fragment
     * is not available, it restarts the app through SplashActivity and closes this screen.
     */
    private fun checkDataOrRestart() {
        if (!::fileReaderFragment.isInitialized) {
            return
        }
        fileReaderFragment.refreshAll()
        if (fileReaderFragment.getAllFilesFragment() == null) {
            startActivitySafe(this,
                Intent(
                    this,
                    SplashActivity::class.java
                )
            )
            finish()
        }
    }

    /**
     * initLoader reuses an existing loader with the same id, so onComplete and onError destroy
     * loader 297 to make the next call start a new scan.
     */
    private fun loadFiles() {
        if (!dataLoaded) {
            LoaderManager.getInstance(this).initLoader(297, Bundle(), OfficeFileLoaderCallbacks(this, this))
        }
    }

    /**
     * Returns true in every case, so the tapped item is always shown as selected, even for an id
     * matched by no branch.
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_files -> {
                vpMain.currentItem = 0
                settingLayout!!.visibility = View.VISIBLE
                tvSetting.visibility = View.GONE
            }

            R.id.navigation_bookmark -> {
                vpMain.currentItem = 2
                settingLayout!!.visibility = View.VISIBLE
                tvSetting.visibility = View.GONE
            }

            R.id.navigation_home -> {
                vpMain.currentItem = 1
                settingLayout!!.visibility = View.VISIBLE
                tvSetting.visibility = View.GONE
            }
        }

        return true
    }

    /**
     * Matches the clicked view by identity against the stored fields. The premium icon is wired up
     * but has no action.
     */
    override fun onClick(v: View) {
        when (v) {
            imgPremium -> {}
            btnScan -> {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_SCAN")
                onAddCameraClicked()
            }

            imgSearch -> {
                AnalyticsHelper.initialize(this).logEvent("HOME_SEARCH")
                startActivitySafe(
                    this,
                    Intent(
                        this,
                        SearchActivity::class.java
                    )
                )
            }

            imgMenu -> {
                drawerLayout.openDrawer(GravityCompat.START)
            }

            llLanguage -> {
                drawerLayout.closeDrawers()
                LanguageDialog.create(this, R.style.DialogTheme).show()
            }

            llPrivacy -> {
                drawerLayout.closeDrawers()
                openPrivacyPolicy()
            }

            llSendFeedback -> {
                drawerLayout.closeDrawers()
                sendFeedback()
            }

            llRate -> {
                drawerLayout.closeDrawers()
                showRateDialog()
            }

            llFileManager -> {
                drawerLayout.closeDrawers()
                startActivitySafe(
                    this,
                    Intent(
                        this,
                        FileManagerActivity::class.java
                    )
                )
            }

        }
    }

    /**
     * On Android R and above, a denied camera permission is requested once. After a denial has
     * been counted, a custom dialog sends the user to app settings instead. For example, with a
     * count of 0 the user is asked; a denial raises the count to 1 and calls this again, which now
     * shows the dialog. Below R, the count is ignored and the permission is requested every time.
     */
    private fun onAddCameraClicked() {
        val countRequestPermissions: Int = preferences!!.getCameraPermissionCount(this)

        Log.d(TAG, "onAddCameraClicked: $countRequestPermissions")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (countRequestPermissions >= 1) {
                    showPermissionDialog()
                } else {
                    val permissions = arrayOf<String>(Manifest.permission.CAMERA)
                    val permissionsToRequest: MutableList<String?> = ArrayList<String?>()

                    for (permission in permissions) {
                        if (ContextCompat.checkSelfPermission(
                                this,
                                permission
                            ) != PackageManager.PERMISSION_GRANTED
                        ) permissionsToRequest.add(permission)
                    }

                    if (!permissionsToRequest.isEmpty()) {
                        ActivityCompat.requestPermissions(
                            this, permissionsToRequest.toTypedArray<String?>(),
                            273
                        )
                    } else {
                        openCameraAfterAd()
                    }
                }
            } else {
                openCameraAfterAd()
            }
        } else {
            val permissions = arrayOf<String>(Manifest.permission.CAMERA)
            val permissionsToRequest: MutableList<String?> = java.util.ArrayList<String?>()

            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) permissionsToRequest.add(permission)
            }

            if (!permissionsToRequest.isEmpty()) {
                ActivityCompat.requestPermissions(
                    this, permissionsToRequest.toTypedArray<String?>(),
                    273
                )
            } else {
                openCameraAfterAd()
            }
        }
    }

    /**
     * The camera screen starts only from the ad-close callback, so it opens after the chosen ad
     * path reports that the ad has closed.
     */
    private fun openCameraAfterAd() {
        if (useMaxAds) {
            adMaxAdsManager.showInterstitialAds(object : OnAdsClose {
                override fun onAdsClose() {
                    startActivitySafe(
                        this@MainActivity,
                        Intent(
                            this@MainActivity,
                            CameraActivity::class.java
                        )
                    )
                }
            })
        } else {
            adManager.showAdsWithFrequency(object : OnAdsPopupListener {
                // Lets the ad manager fetch the next interstitial when it asks for one.
                override fun onPreloadIfNeed() {
                    adManager.reloadInterstitialAd()
                }

                override fun onAdOpened() {
                }

                override fun onAdsClose() {
                    startActivitySafe(
                        this@MainActivity,
                        Intent(
                            this@MainActivity,
                            CameraActivity::class.java
                        )
                    )
                }
            })
        }
    }

    private fun openPrivacyPolicy() {
        startActivitySafe(this,
            Intent(Intent.ACTION_VIEW, "https://docs.example/privacy".toUri())
        )
    }

    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO)
        // SENDTO with a mailto URI limits the chooser to apps that handle email.
        intent.setData("mailto:feedback@reader.example".toUri())
        intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Office Reader")
        startActivitySafe(this, Intent.createChooser(
            intent,
            getString(R.string.send_feedback)
        ))
    }

    /**
     * Back closes an open drawer first. Otherwise it shows the exit dialog, so back never finishes
     * this screen directly.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            (exitDialog as AlertDialog?)?.show()
        }
    }


    override fun onShare(file: File?) {
        mFile = file
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mFile!!.extension.lowercase()) ?: "*/*"
            var uri: Uri
            try {
                // The authority "$packageName.provider" must match a FileProvider in the manifest.
                // If this call throws, a plain file URI is used instead.
                uri = FileProvider.getUriForFile(this,
                    "$packageName.provider", mFile!!)
            } catch (e: Exception) {
                uri = Uri.fromFile(mFile)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivitySafe(this,
                Intent.createChooser(shareIntent, "Share Document!")
            )
            AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_SHARE_FILE")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shortcut intent restarts this activity in a new task, carrying the file's absolute path
     * under "fileName", which initViews reads. Directories get no shortcut. A random UUID id makes
     * each request a separate shortcut.
     */
    override fun onCreateShortcut(file: File?) {
        mFile = file
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            val i = Intent(Intent(this@MainActivity, MainActivity::class.java))
            i.action = Intent.ACTION_VIEW
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            i.putExtra("fileName", mFile!!.getAbsolutePath())
            i.putExtra("pageNum", 0)
            if (mFile!!.isFile) {
                AnalyticsHelper.initialize(this)
                    .logEvent("HOME_ITEM_MORE_CREATE_SHORTCUT")
                var resourceIcon = R.drawable.ic_shortcut_favorite
                val name: String = mFile!!.getName()
                // Suffix checks are case-sensitive, so "budget.XLSX" gets the default favourite
                // icon.
                if (name.endsWith(".pdf")) {
                    resourceIcon = R.drawable.ic_shortcut_pdf
                } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                    resourceIcon = R.drawable.ic_shortcut_excel
                } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                    resourceIcon = R.drawable.ic_shortcut_ppt
                } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".docb")) {
                    resourceIcon = R.drawable.ic_shortcut_word
                }

                val pinShortcutInfo: ShortcutInfoCompat =
                    ShortcutInfoCompat.Builder(this, UUID.randomUUID().toString())
                        .setIntent(i)
                        .setShortLabel(mFile!!.getName())
                        .setIcon(IconCompat.createWithResource(this, resourceIcon))
                        .build()
                ShortcutManagerCompat.requestPinShortcut(this@MainActivity, pinShortcutInfo, null)
            }
        }
    }

    override fun onShowInfo(file: File) {
        AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_INFORMATION")
        DialogHelper.showFileInfoDialog(file, this)
    }

    /**
     * Analytics are chosen by a case-sensitive suffix, and any suffix not listed is logged as
     * text; for example, "notes.md" counts as TXT. The file opens only in the ad-close callback.
     */
    override fun onOpen(file: File?) {
        mFile = file
        AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM")
        if (file != null) {
            val name: String = file.getName()
            if (name.endsWith(".pdf")) {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM_PDF")
            } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM_WORD")
            } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM_EXCEL")
            } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM_SLIDE")
            } else {
                AnalyticsHelper.initialize(this).logEvent("HOME_CLICK_ITEM_TXT")
            }
        }

        if (useMaxAds) {
            adMaxAdsManager.showInterstitialAds(object : OnAdsClose {
                override fun onAdsClose() {
                    FileUtils.openFile(this@MainActivity, file, 0)
                }
            })
        } else {
            adManager.showAdsWithFrequency(object : OnAdsPopupListener {
                override fun onPreloadIfNeed() {
                    adManager.reloadInterstitialAd()
                }

                override fun onAdOpened() {
                }

                override fun onAdsClose() {
                    FileUtils.openFile(this@MainActivity, file, 0)
                }
            })
        }
    }

    override fun onRename(file: File?, position: Int) {
        AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_RENAME")
        // A successful rename arrives through onNewPath. The all-files tab is
        // always updated, and the tab for the new extension is updated as well. The media scanner
        // is notified for both the new and the old path.
        DialogHelper.showRenameDialog(file!!, this, object : ResultCallback {
            override fun onNewPath(path: String) {
                Log.d(TAG, "fileChangePath: $path")
                val name = File(path).name
                // The adapters get the old File and the new name. The tab is chosen from the new
                // name, so renaming "a.doc" to "a.pdf" updates the PDF tab but not the Word tab.
                fileReaderFragment.getAllFilesFragment()!!.getAdapter().startRename(file, name)
                val name1 = File(path).name
                if (name1.endsWith(".doc")
                    || name1.endsWith(".docx")
                ) {
                    fileReaderFragment.getWordFragment()!!.getAdapter()!!.startRename(file, name)
                } else if (name1.endsWith(".xls")
                    || name1.endsWith(".xlsx")
                ) {
                    fileReaderFragment.getExcelFragment()!!.getAdapter()!!.startRename(file, name)
                } else if (name1.endsWith(".ppt")
                    || name1.endsWith(".pptx")
                ) {
                    fileReaderFragment.getPptFragment()!!.adapter!!.startRename(file, name)
                } else if (name1.endsWith(".pdf")) {
                    fileReaderFragment.getPdfFragment()!!.getAdapter()!!.startRename(file, name)
                } else if (name1.endsWith(".txt")) {
                    fileReaderFragment.getTxtFragment()!!.adapter!!.startRename(file, name)
                }
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        "file://$path".toUri()
                    )
                )
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        "file://${file.path}".toUri()
                    )
                )
            }

            override fun onFailed() {
            }

            override fun onDone() {
            }

        })
    }

    /**
     * Removes the favourite, tells the media scanner about the removed path, and sends
     * "create.file.success". fileCreatedReceiver hears that broadcast, clears dataLoaded and
     * starts a full rescan.
     */
    override fun onDeleted(file: File?, position: Int) {
        try {
            onRemoveFavorite(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (file != null) {
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    "file://${file.path}".toUri()
                )
            )
        }
        val intent = Intent()
        intent.action = "create.file.success"
        sendBroadcast(intent)
        AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_DELETE")
    }

    /**
     * This removes the favourite and refreshes the bookmark tab. onDeleted calls it inside a
     * try, so a deleted file that was never a favourite does not stop the delete flow.
     */
    override fun onRemoveFavorite(file: File?) {
        mFile = file
        preferences!!.removeBookmark(this, mFile, true)
        AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_REMOVE_FAVORITE")
        bookmarkFragment.refresh(this)
    }

    /**
     * This callback adds the file to favourites and refreshes the bookmark tab.
     */
    override fun onAddFavorite(file: File?) {
        mFile = file
        AnalyticsHelper.initialize(this)
            .logEvent("HOME_ITEM_MORE_ADD_FAVORITE")
        preferences!!.addBookmark(this, mFile, true)
        bookmarkFragment.refresh(this)
    }

    override fun onDuplicate(file: File, position: Int) {
        AnalyticsHelper.initialize(this).logEvent("HOME_ITEM_MORE_DUPLICATE")
        DialogHelper.showDuplicateDialog(file, this, object : ResultCallback {
            override fun onDone() {
                Toast.makeText(this@MainActivity, getString(R.string.success), Toast.LENGTH_SHORT)
                    .show()
            }

            // A successful duplicate also arrives through onNewPath. The copy is
            // inserted after the source in the all-files tab and in the tab for its extension.
            // onFailed is reported to the user as a failure.
            override fun onNewPath(path: String) {
                val fileName = File(path).name
                val fileChange = File(path)
                if (fileName != null) {
                    // The copy goes right after its source in the all-files list, and then into
                    // the tab matching its name's suffix.
                    fileReaderFragment.getAllFilesFragment()!!.getAdapter().insertFileAfter(file, fileChange)
                    val name = fileName
                    if (name.endsWith(".doc") || name.endsWith(".docx")) {
                        fileReaderFragment.getWordFragment()!!.getAdapter()!!.insertFileAfter(file, fileChange)
                    } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                        fileReaderFragment.getExcelFragment()!!.getAdapter()!!.insertFileAfter(file, fileChange)
                    } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                        fileReaderFragment.getPptFragment()!!.adapter!!.insertFileAfter(file, fileChange)
                    } else if (name.endsWith(".pdf")) {
                        fileReaderFragment.getPdfFragment()!!.getAdapter()!!.insertFileAfter(file, fileChange)
                    } else if (name.endsWith(".txt")) {
                        fileReaderFragment.getTxtFragment()!!.adapter!!.insertFileAfter(file, fileChange)
                    }
                }
                // Only the new copy's path is scanned, because the source file is unchanged.
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        "file://$path".toUri()
                    )
                )
            }

            override fun onFailed() {
                Toast.makeText(this@MainActivity, getString(R.string.fail), Toast.LENGTH_SHORT)
                    .show()
            }

        })
    }

    /**
     * Turns the loader rows into File objects, then scans them on an IO thread and handles the
     * result on the main thread.
     */
    override fun onFilesLoaded(datas: ArrayList<OfficeFileLoaderCallbacks.OfficeFileObject>) {
        Log.d(TAG, "onSuccess:${datas.size}")
        val fileList = java.util.ArrayList<File>()
        for (i in datas.indices) {
            fileList.add(File(datas[i].path))
        }
        Observable.create { emitter: ObservableEmitter<java.util.ArrayList<File>> ->
            loadFileList(
                fileList,
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<java.util.ArrayList<File>> {
                // An empty result leaves dataLoaded false, so the next resume or broadcast scans
                // again. Either way, the loading bar is hidden.
                fun onFilesReady(files: java.util.ArrayList<File>) {
                    if (files.size > 0) {
                        dataLoaded = true
                        checkDataOrRestart()
                    }
                    mProgressBar.visibility = View.GONE
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(file: java.util.ArrayList<File>) {
                    onFilesReady(file)
                }

                // Clears dataLoaded so that a later loadFiles call tries again.
                override fun onError(e: Throwable) {
                    Log.d(TAG, "loadingFile: onError${(e.message)}")
                    mProgressBar.visibility = View.GONE
                    dataLoaded = false
                }

                // Destroying loader 297 here lets the next loadFiles create a new loader instead
                // of reusing this finished one.
                override fun onComplete() {
                    LoaderManager.getInstance(this@MainActivity).destroyLoader(297)
                    mProgressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Runs on the IO scheduler. It empties every static FileUtils list before scanFiles runs, so
     * no entry from a previous scan is carried over. It emits exactly one list and then completes.
     */
    private fun loadFileList(files: java.util.ArrayList<File>, emitter: ObservableEmitter<java.util.ArrayList<File>>) {
        FileUtils.allFileList.clear()
        FileUtils.wordFileList.clear()
        FileUtils.excelFileList.clear()
        FileUtils.pdfFileList.clear()
        FileUtils.pptFileList.clear()
        FileUtils.txtFileList.clear()
        emitter.onNext(FileUtils.scanFiles(files))
        emitter.onComplete()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Each branch checks that the first requested permission is the expected one, so a
            // result for another permission under the same code is ignored.
            273 -> if (grantResults.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)  // Allow
                {
                    openCameraAfterAd()
                } else  // Deny
                {
                    val countRequestPermissionsCamera = preferences!!.getCameraPermissionCount(this)
                    // The stored count only rises while it is 1 or less, so it stops at 2. Any
                    // value of 1 or more already routes the next tap to the settings dialog.
                    if (countRequestPermissionsCamera <= 1) {
                        preferences!!.setCameraPermissionCount(this, countRequestPermissionsCamera + 1)
                    }
                    onAddCameraClicked()
                }
            }

            1118481 -> if (grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)  // Allow
                {
                    loadFiles()
                } else  // Deny
                {
                    // A denied storage request under this code shows PermissionHelper's dialog for
                    // the same request code.
                    PermissionHelper.showDialogPermission(1118481, this)
                }
            }
        }
    }

    /**
     * Builds a new dialog on every call and replaces dialogPermissions. The dismiss handlers
     * always act on the latest instance.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        val li = layoutInflater
        val dialogView = li.inflate(R.layout.dialog_permisstion_custom, null)
        val tvTitle: TextView = dialogView.findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = dialogView.findViewById(R.id.tvSubTitle)
        val tvDeny: TextView = dialogView.findViewById(R.id.tv_cancel)
        val tvAllow: TextView = dialogView.findViewById(R.id.tv_done_rate)
        tvTitle.setText(getString(R.string.title_camera_permission))
        tvSubTitle.visibility = View.GONE
        builder.setView(dialogView)
        dialogPermissions = builder.create()

        tvDeny.setOnClickListener(View.OnClickListener { view: View? -> onPermissionDialogCancel(view!!) })

        tvAllow.setOnClickListener(View.OnClickListener { view: View? ->
            onPermissionDialogGrant(
                view!!
            )
        })

        // A transparent window background means only the inflated layout's own background is seen.
        dialogPermissions.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!dialogPermissions.isShowing()) {
            dialogPermissions.show()
        }
    }

    private fun onPermissionDialogGrant(v: View) {
        // Opens the app's settings page under request code 273, then hides the loading bar and
        // closes this dialog.
        PermissionHelper.openAppSettings(273, this)
        mProgressBar.visibility = View.GONE
        dialogPermissions.dismiss()
    }

    private fun onPermissionDialogCancel(v: View) {
        mProgressBar.visibility = View.GONE
        dialogPermissions.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_OPEN_FILE with RESULT_OK refreshes both the file list and the bookmarks.
        if (requestCode == FileUtils.REQUEST_OPEN_FILE && resultCode == Activity.RESULT_OK) {
            dataLoaded = false
            loadFiles()
            bookmarkFragment.refresh(this)
        }

        if (requestCode == updateRequestCode) {
            // When the user cancels the update prompt, the update check runs again.
            if (resultCode == Activity.RESULT_CANCELED) {
                inAppUpdateManager.checkForAppUpdate()

                Log.d(TAG, "Update flow failed! Result code: $resultCode")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Stops the watcher so it cannot restart this screen after it has been destroyed.
        job?.cancel()
        exitDialog?.dismiss()
        // A screen that finished in onCreate never resumed, so its receiver was never registered.
        if (receiverRegistered) unregisterReceiver(fileCreatedReceiver)
        super.onDestroy()
    }

    /**
     * Built once in onCreate. The native ad is loaded into the dialog's container before the
     * dialog is ever shown. On the MaxAdsManager path, the built manager is not stored in any
     * field.
     */
    private fun setupExitDialog() {
        val builder = AlertDialog.Builder(this)
        val li = layoutInflater
        val dialogView = li.inflate(R.layout.dialog_exit, null)
        val tvCancel: TextView = dialogView.findViewById(R.id.tv_cancel)
        val tvExit: TextView = dialogView.findViewById(R.id.tv_done_rate)
        val nativeAdContainer = dialogView.findViewById<OneNativeContainer>(R.id.adNativeContainer)


        if (useMaxAds) {
            MaxAdsManager.Builder(this)
                .addNativeAd(
                    AdsTestUtils.getNativeTopHomeIds(this)[0],
                    nativeAdContainer.frameContainer,
                    Template.MANUAL, AdsR.layout.max_native_custom_large
                )
                .build()
        } else {
            adManager.showNativeAd(nativeAdContainer.frameContainer, AdsR.layout.layout_adsnative_google_high)
        }

        builder.setView(dialogView)
        exitDialog = builder.create()
        tvCancel.setOnClickListener(View.OnClickListener { view: View? -> onExitDialogCancel(view!!) })

        tvExit.setOnClickListener(View.OnClickListener { view: View? -> onExitClick(view) })
        (exitDialog as AlertDialog?)?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onExitClick(view: View?) {
        // Finishes this screen and also removes its task from the recent apps list.
        finishAndRemoveTask()
    }

    private fun onExitDialogCancel(view: View) {
        (exitDialog as AlertDialog?)?.dismiss()
    }

    override fun onUpdateError(updateCode: Int, error: Throwable) {

    }

    /**
     * Only the downloaded state is handled. The snackbar stays until the user taps RESTART, and
     * that tap asks the manager to complete the update.
     */
    override fun onStatusChanged(status: UpdateStatus) {
        if (status.isDownloaded()) {
            val snackbarRootView: View =
                window.decorView.findViewById<View>(android.R.id.content)

            val snackbar = Snackbar.make(
                snackbarRootView,
                "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction("RESTART") { onUpdateRestartClick(it) }
            snackbar.show()
        }
    }

    private fun onUpdateRestartClick(view: View) {
        inAppUpdateManager.completeUpdate()
    }

    private fun initInAppUpdate() {
        // Configures a forced, flexible update that allows downgrades and reports to this
        // activity. Results come back under updateRequestCode.
        inAppUpdateManager = InAppUpdateManager.Builder(this, updateRequestCode)
            .useForceUpdate(true)
            .setUpdateType(UpdateType.FLEXIBLE)
            .allowDowngrade(true)
            .callback(this)

        inAppUpdateManager.checkForAppUpdate()
    }

    /**
     * Exposes the ad path chosen in onCreate to code outside this class.
     */
    val isMaxAds: Boolean
        get() = useMaxAds


    /**
     * Every launch in this class goes through here. A log line is written before each call, and a
     * null intent is ignored.
     */
    private fun startActivitySafe(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        activity.startActivity(intent)
    }
}
