package com.core.adslib.sdk.crossads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Cross-promotion data (a cached JSON response in SharedPreferences, backed by the bundled
 * asset) and image loading for the cross views.
 */
public class CrossUtils {
    private static final String TAG = "CrossAds";
    private static final String PREFS_NAME = "cross_ads_prefs";
    private static final String KEY_CACHED_RESPONSE = "cross_cached_response";
    private static final String DEFAULT_DATA_ASSET = "cross_default.json";
    /**
     * Given in dp and converted to px with the screen density when an icon loads.
     */
    private static final int ICON_CORNER_DP = 8;

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The cached response, or null when nothing is cached or the cached JSON does not parse.
     */
    public static CrossRespose getCachedResponse(Context context) {
        if (context == null) {
            return null;
        }
        // An empty string counts as nothing cached, the same as a missing key.
        String json = getPrefs(context).getString(KEY_CACHED_RESPONSE, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CrossRespose.class);
        } catch (JsonParseException e) {
            logDebug("cached response unreadable: " + e.getMessage());
            return null;
        }
    }

    public static void saveCachedResponse(Context context, CrossRespose response) {
        if (context == null || response == null) {
            return;
        }
        // apply() writes in the background, but a read right after still sees the new value.
        getPrefs(context).edit().putString(KEY_CACHED_RESPONSE, new Gson().toJson(response)).apply();
    }

    /**
     * Parses the bundled asset; when there is no usable cache (none, or no entity list) it
     * becomes the cache. Returns null if the asset is missing or unreadable.
     */
    public static CrossRespose loadDefaultData(Context context) {
        if (context == null) {
            return null;
        }
        CrossRespose response = null;
        InputStream input = null;
        try {
            input = context.getAssets().open(DEFAULT_DATA_ASSET);
            // UTF-8 is named explicitly instead of relying on the platform default charset.
            Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8);
            response = new Gson().fromJson(reader, CrossRespose.class);
        } catch (IOException | JsonParseException e) {
            logDebug("default data unreadable: " + e.getMessage());
        } finally {
            // Close errors are ignored because the parsed response is already in hand.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        // A failed parse never touches the cache. A cache without entities is replaced by the
        // asset.
        if (response != null) {
            CrossRespose cached = getCachedResponse(context);
            if (cached == null || cached.entities == null) {
                saveCachedResponse(context, response);
            }
        }
        return response;
    }

    /**
     * The server address is kept encoded in CrossConst and this build has no decoder for it, so
     * no request is made: the error is posted to the main looper and callers keep the cached or
     * bundled data.
     */
    public static void fetchCrossData(Context context, final CrossListenner listener) {
        if (listener == null) {
            return;
        }
        // The error is posted rather than called directly, so onError always arrives on the main
        // thread and only after this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("cross server unavailable");
            }
        });
    }

    public static void loadRoundedIcon(Context context, String url, ImageView imageView) {
        // RoundedCorners needs a radius above 0, so the minimum is 1 px. At density 2.0, 8 dp
        // gives 16 px.
        int radius = Math.max(1, (int) (ICON_CORNER_DP * context.getResources().getDisplayMetrics().density));
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    public static void loadAppIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Falls back to the given context when getApplicationContext() returns null.
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
