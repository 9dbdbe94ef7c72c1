/*
 * Draws a one-time hint over an activity: a dimmed full-window layer with a ring around one target
 * view and a message box above or below it. The builder only collects text, size, target and
 * listener, and build turns them into a ShowcaseView. show attaches the view to the decor view. A
 * tap on the dim area calls dismiss, which detaches the view and hands the target to the listener.
 * Layout and drawing each recompute the target's bounds relative to the overlay from window
 * positions.
 */
package com.obmevik.officereader.screens.custom_view.showcase

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obmevik.officereader.R
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType

/**
 * Builds a one-off guide: a dimmed overlay over the activity that marks the target view and shows
 * a short text next to it. Dismissing it removes the overlay and calls the guide listener with the
 * target view. The overlay handles what its caller sets: a circle pointer, and a tap outside the
 * message dismissing it.
 */
class ShowcaseBuilder(private val activity: Activity) {
    private var contentText: String? = null
    private var targetView: View? = null
    /**
     * Size in sp, applied to the message's TextView.
     */
    private var contentTextSize = 14
    private var guideListener: ((View) -> Unit)? = null

    // The guide has one form: a circle pointer, the message centred, a tap outside dismissing it.
    fun setPointerType(type: PointerType) = this

    fun setContentText(text: String) = apply { contentText = text }

    fun setTargetView(view: View) = apply { targetView = view }

    fun setContentTextSize(size: Int) = apply { contentTextSize = size }

    fun setTitleTextSize(size: Int) = this

    fun setGravity(gravity: Gravity) = this

    fun setDismissType(type: DismissType) = this

    fun setGuideListener(listener: (View) -> Unit) = apply { guideListener = listener }

    fun build(): ShowcaseView {
        // A missing target throws IllegalArgumentException here; missing text becomes an empty
        // message.
        val target = requireNotNull(targetView) { "setTargetView must be called before build" }
        return ShowcaseView(activity, target, contentText.orEmpty(), contentTextSize, guideListener)
    }

    @SuppressLint("ViewConstructor")
    class ShowcaseView(
        private val activity: Activity,
        private val target: View,
        text: String,
        textSize: Int,
        private val listener: ((View) -> Unit)?
    ) : FrameLayout(activity) {
        private val message: LinearLayout
        private val targetRect = Rect()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val margin = dp(16f)

        init {
            // Marks the overlay so it can be found in the decor view by TAG.
            tag = TAG
            // Makes this ViewGroup run onDraw, where the ring is drawn.
            setWillNotDraw(false)
            setBackgroundColor(ContextCompat.getColor(activity, R.color.showcase_dim))
            message = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(ContextCompat.getColor(activity, R.color.showcase_message_bg))
                setPadding(margin, margin / 2, margin, margin / 2)
                // Clickable, so taps on the message box are consumed by it and do not reach the
                // overlay's dismiss listener.
                isClickable = true
            }
            message.addView(TextView(activity).apply {
                this.text = text
                setTextColor(ContextCompat.getColor(activity, R.color.showcase_message_text))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            })
            addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            isClickable = true
            // Any tap on the dim area outside the message removes the guide.
            setOnClickListener { dismiss() }
        }

        fun show() {
            val root = activity.window.decorView as ViewGroup
            // A view can have only one parent, so a second show while attached would throw in
            // addView; the check makes repeat calls do nothing.
            if (parent == null) {
                root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }

        fun dismiss() {
            (parent as? ViewGroup)?.removeView(this) ?: return
            listener?.invoke(target)
        }

        /** The target's bounds in this overlay's coordinates. */
        private fun updateTargetRect() {
            val targetLoc = IntArray(2)
            val ownLoc = IntArray(2)
            target.getLocationInWindow(targetLoc)
            getLocationInWindow(ownLoc)
            // Both positions are window coordinates, so the difference is the target's offset
            // inside the overlay. A target at (100, 500) in an overlay at (0, 60) starts at (100,
            // 440).
            val left = targetLoc[0] - ownLoc[0]
            val top = targetLoc[1] - ownLoc[1]
            targetRect.set(left, top, left + target.width, top + target.height)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            updateTargetRect()
            val w = message.measuredWidth
            val h = message.measuredHeight
            val width = right - left
            val height = bottom - top
            // Centres the box horizontally. Width 1080 and w 600 give x = 240. A box wider than
            // the overlay gives a negative value, which the range 0..0 pins to 0.
            val x = ((width - w) / 2).coerceIn(0, maxOf(0, width - w))
            // Above the target when it sits in the lower half, below it otherwise.
            var y = if (targetRect.centerY() > height / 2) targetRect.top - margin * 2 - h else targetRect.bottom + margin * 2
            // Keeps the box inside the overlay. With margin 48 px, a 200 px box above a target
            // whose top is 300 gets y = 300 − 96 − 200 = 4. A box taller than the overlay is
            // pinned to 0.
            y = y.coerceIn(0, maxOf(0, height - h))
            message.layout(x, y, x + w, y + h)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Recomputed here so the ring uses the target's current position even when the overlay
            // has not been laid out again.
            updateTargetRect()
            paint.color = ContextCompat.getColor(context, R.color.showcase_pointer)
            paint.strokeWidth = dp(3f).toFloat()
            paint.style = Paint.Style.STROKE
            // Half the larger side plus 6 dp keeps the ring outside the target. A 200×100 px
            // target at density 3 gives 100 + 18 = 118 px.
            val radius = maxOf(targetRect.width(), targetRect.height()) / 2f + dp(6f)
            canvas.drawCircle(targetRect.exactCenterX(), targetRect.exactCenterY(), radius, paint)
        }

        /**
         * Converts dp to pixels with the device density, truncating; 16 dp at density 2.75 gives
         * 44.
         */
        private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

        companion object {
            /** Tag of the overlay in the activity's decor view. */
            const val TAG = "showcase_view"
        }
    }
}
