/*
 * Starts ACTION_VIEW activities for a promoted entity; openUrl skips null or empty links and only
 * prints when nothing handles them, and openPlayStore falls back through openUrl.
 */
package com.core.adslib.sdk.crossads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a promoted entity's link or its store page.
 */
public class PlayStoreUtil {

    public static void openUrl(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because the context may not be an activity; starting from an application
            // context without a new task makes Android throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Store app first; without one, the store web page opens in whatever handles https.
     */
    public static void openPlayStore(Context context, String packageName) {
        // Only null is rejected; an empty name still builds a details link.
        if (context == null || packageName == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
