/*
 * Backs a ViewPager with one view per layout resource ID in the given array, adding each page to
 * the container when it is created and removing it when it is destroyed; a companion helper stores
 * the permission flag, opens MainActivity and finishes the caller.
 */
package com.obmevik.officereader.screens.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obmevik.officereader.helpers.utils.PermissionPrefs
import com.obmevik.officereader.screens.activities.MainActivity

class LayoutPagerAdapter(
    val activity: Activity,
    val layouts: IntArray
) : PagerAdapter() {
    var inflater: LayoutInflater? = null

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // position indexes layouts directly, so it must lie in 0 until getCount(); attachToRoot is
        // false because the view is added to the container on the next line.
        val view = inflater!!.inflate(layouts[position], container, false)
        container.addView(view)
        return view
    }

    public override fun destroyItem(container: View, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    public override fun getCount(): Int {
        return layouts.size
    }

    public override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough to match them.
        return view === obj
    }

    companion object{
        fun openMainAndFinish(activity: Activity) {
            PermissionPrefs.setPermissionChecked(activity, true)
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
