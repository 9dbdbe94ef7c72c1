/*
 * Fetches config when the splash countdown finds the server config not yet loaded.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

public interface MyFirebaseFetching {
    void fetchConfig(Context context, MyFirebaseFetchListenner listener);
}
