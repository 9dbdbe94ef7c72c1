/*
 * Callback given to a fetch; onFetchFinished marks the fetched config as loaded.
 */
package com.core.adslib.sdk.openbeta;

public interface MyFirebaseFetchListenner {
    void onFetchFinished();
}
