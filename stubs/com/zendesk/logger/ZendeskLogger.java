// Stand-in for the Zendesk SDK's com.zendesk.logger.ZendeskLogger (whether SDK logging is on).
package com.zendesk.logger;

import android.util.Log;

public final class ZendeskLogger {
    public static final String TAG = "Zendesk";

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
