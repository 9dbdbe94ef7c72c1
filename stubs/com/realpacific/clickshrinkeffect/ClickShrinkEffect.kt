// Stand-in for click-shrink-effect (not served): a press shrinks the view slightly, release restores it.
package com.realpacific.clickshrinkeffect

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

private const val SHRINK_SCALE = 0.95f
private const val DURATION_MS = 100L

/** Adds the effect to the view; its click listener still fires, since touches are not consumed. */
@SuppressLint("ClickableViewAccessibility")
fun View.applyClickShrink() {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                v.animate().scaleX(SHRINK_SCALE).scaleY(SHRINK_SCALE).setDuration(DURATION_MS).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start()
        }
        false
    }
}
