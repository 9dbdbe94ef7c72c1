package com.obmevik.officereader.adapter

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The main screen's pages (files, create, bookmarks), in the order of the list.
 */
class HomePagerAdapter(
    val activity: Activity,
    fragmentManager: FragmentManager,
    private val fragments: ArrayList<Fragment?>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A null slot throws here; the pager asks only once per position and then keeps the created
     * fragment.
     */
    override fun getItem(position: Int): Fragment = fragments[position]!!

    override fun getCount(): Int = fragments.size
}
