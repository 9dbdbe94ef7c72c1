/*
 * A CoordinatorLayout behavior that hides the floating action button while content scrolls down
 * and shows it again on scroll up. It accepts every vertical nested scroll and judges the
 * direction from dyConsumed in onNestedScroll.
 */
package com.obmevik.officereader.helpers.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollAnimationFAB: FloatingActionButton.Behavior {
    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Only scrolls along the vertical axis alone are accepted here; any other axes go to the
        // base behavior's decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        // A positive dyConsumed means the content moved toward its end. The visibility checks stop
        // repeated scroll events from restarting the hide or show animation.
        if (dyConsumed > 0 && child.visibility == View.VISIBLE) {
            child.hide(HideOnScrollListener())
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            child.show()
        }
    }

    class HideOnScrollListener : FloatingActionButton.OnVisibilityChangedListener() {
        override fun onHidden(fab: FloatingActionButton) {
            super.onHidden(fab)
            // CoordinatorLayout skips GONE children when it dispatches nested scrolls, so leaving
            // the button INVISIBLE keeps this behavior receiving the upward scrolls that show it
            // again.
            fab.visibility = View.INVISIBLE
        }
    }
}
