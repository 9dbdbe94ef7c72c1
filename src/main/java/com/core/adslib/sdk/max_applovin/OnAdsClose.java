/*
 * Declares a single no-argument callback, onAdsClose, for implementers to handle.
 */
package com.core.adslib.sdk.max_applovin;

public interface OnAdsClose {
    void onAdsClose();
}
