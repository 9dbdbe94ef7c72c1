package com.core.adslib.sdk.crossads;

/**
 * Result of CrossUtils.fetchCrossData, delivered on the main thread.
 */
public interface CrossListenner {
    void onResponse(CrossRespose crossRespose);

    /**
     * Only a message text arrives here, with no response object.
     */
    void onError(String err);
}
