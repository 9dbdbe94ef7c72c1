package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.adslib.sdk.crossads.widget.CrossNativeViewSmall;

/**
 * Ad placement that shows a cross-promotion view until a network ad replaces its content.
 */
public class OneNativeSmallContainer extends FrameLayout {
    private final CrossNativeViewSmall crossNativeViewSmall;

    public OneNativeSmallContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built in code without attributes and added as a child, so it is visible until ad content
        // replaces it.
        crossNativeViewSmall = new CrossNativeViewSmall(context, null);
        addView(crossNativeViewSmall);
    }

    /**
     * Returns the same instance that was added as a child.
     */
    public CrossNativeViewSmall getCrossNativeViewSmall() {
        return crossNativeViewSmall;
    }

    /**
     * The frame that an ad is loaded into: the placement itself, so a loaded ad replaces the
     * cross-promotion view.
     */
    public FrameLayout getFrameContainer() {
        return this;
    }
}
