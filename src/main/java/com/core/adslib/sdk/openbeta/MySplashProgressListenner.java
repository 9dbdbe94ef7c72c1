/*
 * Follows the splash countdown: max tick count first, then each 50 ms tick index, then finish.
 */
package com.core.adslib.sdk.openbeta;

public interface MySplashProgressListenner {
    void onProgressFinished();
    void onMaxProgress(int max);
    void onProgressUpdate(int progress);
}
