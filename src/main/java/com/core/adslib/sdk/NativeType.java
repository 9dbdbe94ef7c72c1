/*
 * Selects which native ad slot a load uses; AdManager passes NATIVE_NORMAL.
 */
package com.core.adslib.sdk;

public enum NativeType {
    NATIVE_CACHE_1, NATIVE_CACHE_2, NATIVE_NORMAL
}
