/*
 * Shows three intro layouts in a ViewPager through LayoutPagerAdapter. The next button moves one
 * page forward from wherever the pager is, including after a swipe. On the last page it hands off
 * to LayoutPagerAdapter.openMainAndFinish.
 */
package com.obmevik.officereader.screens.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.obmevik.officereader.R
import com.obmevik.officereader.screens.adapters.LayoutPagerAdapter

/**
 * First-launch introduction: pages through its layouts; the last page's next opens the main
 * screen.
 */
class IntroductionActivity : AppCompatActivity() {
    private val layouts = intArrayOf(R.layout.layout_intro_1, R.layout.layout_intro_2, R.layout.layout_intro_3)
    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_introduction)
        viewPager = findViewById(R.id.vp_intro)
        viewPager.adapter = LayoutPagerAdapter(this, layouts)
        findViewById<TextView>(R.id.tv_intro_next).setOnClickListener {
            // The last index is layouts.size - 1, which is 2 here, so next opens the main screen
            // only on the third page.
            if (viewPager.currentItem < layouts.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                LayoutPagerAdapter.openMainAndFinish(this)
            }
        }
    }
}
