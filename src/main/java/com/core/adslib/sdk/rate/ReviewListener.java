/*
 * Callback that receives the rating, cast to int, each time the dialog sends the user to the
 * store.
 */
package com.core.adslib.sdk.rate;

public interface ReviewListener {
    void onRated(int rating);
}
