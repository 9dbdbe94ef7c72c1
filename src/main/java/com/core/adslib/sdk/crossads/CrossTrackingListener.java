package com.core.adslib.sdk.crossads;

/**
 * Tracking events of the cross-promotion views; each carries a label such as
 * "CROSS_BANNER_CLICK_" plus the entity id.
 */
public interface CrossTrackingListener {
    void onLoad(String s);

    void onClose(String s);

    void onFail(String s);

    void onClick(String s);

    void onDisplay(String s);

    void onShow(String s);

    void onDismiss(String s);

    void onComplete(String s);
}
