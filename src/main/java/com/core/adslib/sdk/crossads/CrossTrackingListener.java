package com.core.adslib.sdk.crossads;

/**
 * Tracking events of the cross-promotion views; each carries a label such as
 * "CROSS_BANNER_CLICK_" plus the entity id.
 */
public interface CrossTrackingListener {
    void onLoad(String label);

    void onClose(String label);

    void onFail(String label);

    /**
     * Icon and more-list rows call this after opening the entity's link.
     */
    void onClick(String label);

    void onDisplay(String label);

    void onShow(String label);

    void onDismiss(String label);

    void onComplete(String label);
}
