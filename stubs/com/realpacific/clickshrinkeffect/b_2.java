// Stand-in for click-shrink-effect (not served): a press shrinks the view slightly, release restores it.
package com.realpacific.clickshrinkeffect;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class b_2 {
    private static final float SHRINK_SCALE = 0.95f;
    private static final long DURATION_MS = 100;

    private b_2() {
    }

    /** Adds the effect to the view; its click listener still fires, since touches are not consumed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void a(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(SHRINK_SCALE).scaleY(SHRINK_SCALE).setDuration(DURATION_MS).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
                    break;
            }
            return false;
        });
    }
}
