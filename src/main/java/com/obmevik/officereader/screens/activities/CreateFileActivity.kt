package com.obmevik.officereader.screens.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.applovin.sdk.R
import com.obmevik.officereader.helpers.utils.AnalyticsHelper
import com.obmevik.officereader.screens.fragments.CreateDocumentFragment
import com.obmevik.officereader.screens.fragments.TemplateFragment
import com.core.adslib.sdk.AdManager
import com.core.adslib.sdk.max_applovin.MaxAdsManager
import com.core.adslib.sdk.openbeta.AdsTestUtils
import com.core.adslib.sdk.viewcustom.OneBannerContainer
import com.google.android.material.tabs.TabLayout

/**
 * Hosts two tab fragments that stay attached and are switched by show and hide, so each keeps its
 * state.
 */
class CreateFileActivity : BaseAdsActivity(), View.OnClickListener {

    private var fragmentManager: FragmentManager? = null
    private var createDocumentFragment: CreateDocumentFragment? = null
    private var templateFragment: TemplateFragment? = null
    private var selectedTab: Int = 0
    private lateinit var tabCreateFile: TabLayout
    private var backButton: ImageView? = null
    lateinit var maxAdsManager: MaxAdsManager
    var adsEnabled: Boolean = false
        private set
    private lateinit var adContainerView: OneBannerContainer
    lateinit var adManager: AdManager

    private fun initSelectedTab() {
        // The extra is a tab index: 0 for create document, 1 for template. Other values select no
        // fragment.
        selectedTab = intent.getIntExtra("CREATE_FILE", 0)
        // Selecting tab 0 fires no listener, since it is already selected, so showFragment is also
        // called directly.
        tabCreateFile.getTabAt(selectedTab)?.select()
        showFragment(selectedTab)
    }

    private fun setupTabs() {
        fragmentManager = supportFragmentManager
        backButton = findViewById(R.id.btnExit)
        tabCreateFile = findViewById(R.id.tab_create_file)
        createDocumentFragment = CreateDocumentFragment()
        templateFragment = TemplateFragment()
        // Both fragments are added visible in one container, and initSelectedTab then hides one.
        // Tabs must exist before that call.
        fragmentManager!!.beginTransaction()
            .add(R.id.main_fragment, createDocumentFragment!!).add(R.id.main_fragment, templateFragment!!)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss()
        tabCreateFile.addTab(
            tabCreateFile.newTab()
                .setText(getString(R.string.text_create_document))
        )
        tabCreateFile.addTab(
            tabCreateFile.newTab()
                .setText(getString(R.string.txt_template))
        )
        tabCreateFile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showFragment(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupBackButton() {
        backButton!!.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_file)
        AnalyticsHelper.initialize(this)
            .logEvent("CREATE_CREATE_DOCUMENT")
        adContainerView = findViewById(R.id.ad_view_container)
        // Picks the ad stack: MaxAdsManager on this path, AdManager otherwise. Only the chosen
        // lateinit field is set.
        adsEnabled = AdsTestUtils.hasShortcut(this)
        if (adsEnabled) {
            maxAdsManager = MaxAdsManager.Builder(this)
                .addInterstitial(AdsTestUtils.getOther_popup_inapp8(this)[0], false)
                .addBanner(AdsTestUtils.getBannerHomeIds(this)[0], adContainerView.frameContainer)
                .build()

        } else {
            adManager = AdManager(this, lifecycle, null, "")
            adManager.initPopupInApp("")
            adManager.initBanner(adContainerView, adContainerView.frameContainer)
        }
        // Must run after setContentView, and before setupBackButton and initSelectedTab, which use
        // the views it finds.
        setupTabs()
        setupBackButton()
        initSelectedTab()
    }

    override fun onClick(v: View) {
        if (v == backButton) {
            AnalyticsHelper.initialize(this)
                .logEvent("CREATE_DOCUMENT_BACK")
            finish()
        }
    }

    /**
     * Any position other than 0 or 1 is ignored.
     */
    private fun showFragment(position: Int) {
        when (position) {
            0 ->
                fragmentManager?.beginTransaction()?.show(createDocumentFragment!!)?.hide(templateFragment!!)?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)?.commitAllowingStateLoss()
            1 ->
                fragmentManager?.beginTransaction()?.show(templateFragment!!)?.hide(createDocumentFragment!!)?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)?.commitAllowingStateLoss()
        }
    }
}
