/*
 * Hosts a six-page ViewPager of child fragments (FileReaderTab, WordFragment, PdfFragment,
 * ExcelFragment, PptFragment, TxtFragment) with six tab buttons, and keeps the highlighted button
 * and the visible page in step. onCreateView inflates the layout and calls setupViewPager, which
 * builds the pages and the adapter. It then calls bindViews, which looks up the tab views and
 * wires their clicks. A tab click and a swipe both end in selectTab, which moves the pager and
 * restyles all six buttons. The page fragments are kept in fields so that refreshAll and the
 * getters can reach them from outside.
 */
package com.obmevik.officereader.screens.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obmevik.officereader.R
import com.obmevik.officereader.adapter.MainPagerAdapter
import com.mbridge.msdk.R as MbridgeR
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Implements View.OnClickListener so that a single onClick handles all six tab containers.
 */
class MainTabsFragment : Fragment(), View.OnClickListener {

    private var viewPager: ViewPager? = null
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * The order of pages in this list sets the position numbers used by selectTab and onClick:
     * position 0 is allFilesFragment and position 5 is txtFragment.
     */
    private var fragments: ArrayList<Fragment>? = null

    /**
     * Text labels for tab positions 0 to 5; the selected label is white and the rest are black.
     */
    private var tabTextOne: TextView? = null
    private var tabTextTwo: TextView? = null
    private var tabTextThree: TextView? = null
    private var tabTextFour: TextView? = null
    private var tabTextFive: TextView? = null
    private var tabTextSix: TextView? = null

    /**
     * Clickable tab containers; each background switches between selected_main_tab_button and
     * main_tab_button.
     */
    private var tabLayoutOne: RelativeLayout? = null
    private var tabLayoutTwo: RelativeLayout? = null
    private var tabLayoutThree: RelativeLayout? = null
    private var tabLayoutFour: RelativeLayout? = null
    private var tabLayoutFive: RelativeLayout? = null
    private var tabLayoutSix: RelativeLayout? = null

    /**
     * Each onCreateView sets these page fields to new instances, and they are null before the
     * first call. Until then, refreshAll does nothing and the getters return null.
     */
    private var allFilesFragment: FileReaderTab? = null

    /**
     * Set only through setFrameLayout, which bindViews calls.
     */
    private var frameLayout: FrameLayout? = null
    private var wordFragment: WordFragment? = null
    private var pdfFragment: PdfFragment? = null
    private var excelFragment: ExcelFragment? = null
    private var pptFragment: PptFragment? = null
    private var txtFragment: TxtFragment? = null
    /**
     * Inflated root view, kept after onCreateView returns it.
     */
    private var rootView: View? = null

    /**
     * Moves the pager to position and restyles every tab so that only the matching one uses the
     * selected drawable with white text. For example, position 2 highlights tabLayoutThree and
     * tabTextThree and resets the other five. Throws if viewPager is null, which is the case
     * before setupViewPager has found it. A position outside 0..5 still goes to the pager, but no
     * branch matches, so the styling stays as it was.
     */
    private fun selectTab(position: Int) {
        // When this changes the page, onPageSelected fires and calls selectTab again with the same
        // position. The pager is already on that page, so the second call only repeats the styling
        // and does not loop.
        viewPager!!.currentItem = position

        when (position) {
            0 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(R.color.white))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(MbridgeR.color.black))
            }

            1 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(R.color.white))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(MbridgeR.color.black))
            }

            2 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(R.color.white))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(MbridgeR.color.black))
            }

            3 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(R.color.white))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(MbridgeR.color.black))
            }

            4 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(R.color.white))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(MbridgeR.color.black))
            }

            5 -> {
                tabLayoutOne?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextOne?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutTwo?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextTwo?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutThree?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextThree?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFour?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFour?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutFive?.background = resources.getDrawable(R.drawable.main_tab_button)
                tabTextFive?.setTextColor(resources.getColor(MbridgeR.color.black))
                tabLayoutSix?.background = resources.getDrawable(R.drawable.selected_main_tab_button)
                tabTextSix?.setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Creates fresh instances of all six page fragments, lists them in tab order and passes them
     * to MainPagerAdapter with the child fragment manager.
     */
    private fun setupViewPager(view: View?) {
        viewPager = view?.findViewById(R.id.viewpager)

        allFilesFragment = FileReaderTab()
        wordFragment = WordFragment()
        pdfFragment = PdfFragment()
        excelFragment = ExcelFragment()
        pptFragment = PptFragment()
        txtFragment = TxtFragment()

        fragments = arrayListOf<Fragment>()
        fragments?.add(allFilesFragment!!)
        fragments?.add(wordFragment!!)
        fragments?.add(pdfFragment!!)
        fragments?.add(excelFragment!!)
        fragments?.add(pptFragment!!)
        fragments?.add(txtFragment!!)

        // If the fragment has no activity at this point, pagerAdapter stays null and the pager is
        // left without an adapter.
        pagerAdapter = activity?.let { MainPagerAdapter(it, childFragmentManager, fragments!!) }

        viewPager?.adapter = pagerAdapter

        // With six pages, a limit of 5 keeps every page within range of any current page, so all
        // six stay created. For example, while on page 0, pages 1 to 5 are all retained, which
        // lets refreshAll reach pages that are not on screen.
        viewPager?.offscreenPageLimit = 5
        // This is set before the page listener is added, so no onPageSelected fires for it and the
        // initial tab styling comes from the layout itself.
        viewPager?.currentItem = 0

        // Adds overscroll behaviour to the pager's edges.
        OverScrollDecoratorHelper.setUpOverScroll(viewPager)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipes reach selectTab here, so the tab styling follows the page.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * Looks up the six tab labels and containers and the frame layout, then wires the clicks. It
     * runs after setupViewPager in onCreateView, so viewPager is already set when a click calls
     * selectTab.
     */
    private fun bindViews(view: View?) {
        tabTextOne = view?.findViewById(R.id.tabTextOne)
        tabTextTwo = view?.findViewById(R.id.tabTextTwo)
        tabTextThree = view?.findViewById(R.id.tabTextThree)
        tabTextFour = view?.findViewById(R.id.tabTextFour)
        tabTextFive = view?.findViewById(R.id.tabTextFive)

        tabLayoutOne = view?.findViewById(R.id.tabLayoutOne)
        tabLayoutTwo = view?.findViewById(R.id.tabLayoutTwo)
        tabLayoutThree = view?.findViewById(R.id.tabLayoutThree)
        tabLayoutFour = view?.findViewById(R.id.tabLayoutFour)
        tabLayoutFive = view?.findViewById(R.id.tabLayoutFive)
        tabLayoutSix = view?.findViewById(R.id.tabLayoutSix)
        tabTextSix = view?.findViewById(R.id.tabTextSix)

        val layout: FrameLayout? = view?.findViewById(R.id.frame_layout)
        // Throws if the inflated layout has no frame_layout view, because the lookup result is
        // asserted non-null.
        setFrameLayout(layout!!)

        setTabClickListeners()
    }

    private fun setTabClickListeners() {
        tabLayoutOne?.setOnClickListener(this)
        tabLayoutTwo?.setOnClickListener(this)
        tabLayoutThree?.setOnClickListener(this)
        tabLayoutFour?.setOnClickListener(this)
        tabLayoutFive?.setOnClickListener(this)
        tabLayoutSix?.setOnClickListener(this)
    }

    /**
     * Asks each page to reload its list; the page types name this method differently (refresh,
     * reloadFiles, loadFiles). The null-checked calls skip any page that has not been created yet.
     */
    fun refreshAll() {
        allFilesFragment?.refresh()
        wordFragment?.refresh()
        pdfFragment?.reloadFiles()
        excelFragment?.refresh()
        pptFragment?.loadFiles()
        txtFragment?.loadFiles()
    }

    /**
     * Identifies the tab by reference equality against the bound layouts, so any other view does
     * nothing.
     */
    override fun onClick(view: View) {
        when {
            view === tabLayoutOne -> selectTab(0)
            view === tabLayoutTwo -> selectTab(1)
            view === tabLayoutThree -> selectTab(2)
            view === tabLayoutFour -> selectTab(3)
            view === tabLayoutFive -> selectTab(4)
            view === tabLayoutSix -> selectTab(5)
        }
    }

    /**
     * Each call inflates a new root and replaces the pager, the page fragments and the tab views
     * held in the fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_mainbase, container, false)
        setupViewPager(rootView)
        bindViews(rootView)
        return rootView
    }

    /**
     * Stores the frame layout found by bindViews; it is public, so callers can also replace it.
     */
    fun setFrameLayout(layout: FrameLayout) {
        frameLayout = layout
    }

    /**
     * Returns the page instance created by the latest onCreateView, or null before that has run;
     * the getters below follow the same rule.
     */
    fun getAllFilesFragment(): FileReaderTab? {
        return allFilesFragment
    }

    fun getWordFragment(): WordFragment? {
        return wordFragment
    }

    fun getExcelFragment(): ExcelFragment? {
        return excelFragment
    }

    fun getPdfFragment(): PdfFragment? {
        return pdfFragment
    }

    fun getPptFragment(): PptFragment? {
        return pptFragment
    }

    fun getTxtFragment(): TxtFragment? {
        return txtFragment
    }
}
