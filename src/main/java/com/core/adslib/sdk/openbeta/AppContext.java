/*
 * Holds one process-wide Context. initialize replaces the stored instance only when none exists or
 * its context is null, so the first non-null context passed in is kept, and getInstance returns
 * null until initialize runs.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

public class AppContext {
    public static AppContext instance = null;
    public Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (instance == null || instance.getContext() == null) {
            instance = new AppContext(context);
        }

    }

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
