package com.core.support.baselib;

/**
 * Told once whether the server config could be loaded.
 */
public interface ResultListener {
    void onSuccessMessage();

    /**
     * Called instead of onSuccessMessage when the config could not be loaded.
     */
    void onErrorMessage();
}
