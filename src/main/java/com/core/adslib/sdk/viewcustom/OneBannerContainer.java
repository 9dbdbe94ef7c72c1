package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.adslib.sdk.crossads.CrossTrackingListener;
import com.core.adslib.sdk.crossads.widget.CrossBannerView;

/**
 * Ad placement that shows a cross-promotion view until a network ad replaces its content.
 */
public class OneBannerContainer extends FrameLayout {
    private final CrossBannerView crossBannerView;

    public OneBannerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Created in code with no attributes and added as the first child, so it shows before any
        // ad is loaded.
        crossBannerView = new CrossBannerView(context, null);
        addView(crossBannerView);
    }

    public CrossBannerView getCrossBannerView() {
        return crossBannerView;
    }

    /**
     * The frame that an ad is loaded into: the placement itself, so a loaded ad replaces the
     * cross-promotion view.
     */
    public FrameLayout getFrameContainer() {
        return this;
    }

    public void setTrackingListenner(CrossTrackingListener listener) {
        // Forwards to the banner view. The container keeps no listener of its own.
        crossBannerView.setListenner(listener);
    }
}
