/*
 * Receives the background flag once the config is handled, for full-open types 1 and 3.
 */
package com.core.adslib.sdk.openbeta;

public interface MyLoadCacheListenner {
    void onCacheLoaded(boolean movedToBackground);
}
