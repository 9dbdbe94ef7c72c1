/*
 * Callbacks for a popup ad; AdManager calls onAdsClose whenever it skips showing.
 */
package com.core.adslib.sdk;

public interface OnAdsPopupListener {
    void onAdOpened();

    void onAdsClose();

    void onPreloadIfNeed();
}
