/*
 * Declares an empty listener interface with no methods.
 */
package com.core.adslib.sdk.rate;

public interface NegativeReviewListener {
    
}
