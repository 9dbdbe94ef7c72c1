package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * Ad placement that shows a cross-promotion view until a network ad replaces its content.
 */
public class OneNativeContainer extends FrameLayout {
    private final CrossNativeView crossNativeView;

    public OneNativeContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built in code without attributes and added as a child, so it fills the placement until
        // ad content replaces it.
        crossNativeView = new CrossNativeView(context, null);
        addView(crossNativeView);
    }

    public CrossNativeView getCrossNativeView() {
        return crossNativeView;
    }

    /**
     * The frame that an ad is loaded into: the placement itself, so a loaded ad replaces the
     * cross-promotion view.
     */
    public FrameLayout getFrameContainer() {
        return this;
    }

    public void setTrackingListenner(CrossTrackingListener listener) {
        // Forwards to the native view. The container keeps no listener.
        crossNativeView.setListenner(listener);
    }
}
