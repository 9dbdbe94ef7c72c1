// Stand-in for the Zendesk SDK's com.zendesk.logger.Logger (tagged log lines, written only while ZendeskLogger is enabled).
package com.zendesk.logger;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String message) {
        if (ZendeskLogger.isEnabled()) Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        if (ZendeskLogger.isEnabled()) Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        if (ZendeskLogger.isEnabled()) Log.w(tag, message);
    }
}
