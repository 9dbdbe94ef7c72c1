/*
 * Static reader of ad settings kept in the logger_sync preferences: each getter reads one key and
 * falls back to a fixed default while that key is absent. Integer and long values use plain
 * preference reads, while id lists and flags are JSON arrays parsed by Gson. loadConfig never
 * stores anything, so callers always receive the stored values or these defaults. init must run
 * before any getter is given a null context.
 */
package com.core.support.baselib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

/**
 * Keeps the ads server config in preferences, one key per setting, and answers the library's
 * getters from it with the defaults below while nothing was stored.
 */
public class LoggerSync {
    public static final String PREFS_NAME = "logger_sync";
    /**
     * Application context rather than the activity, so holding it statically keeps no activity
     * alive; used only when a getter's context is null.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The config server's address is not part of this build, so loading reports its error and the
     * stored values stay in use.
     */
    public static void loadConfig(Activity activity, ResultListener listener) {
        // Posting instead of calling directly means onErrorMessage always runs later on the main
        // thread, after loadConfig has returned, even when called from that thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onErrorMessage();
        });
    }

    private static SharedPreferences prefs(Context context) {
        // A non-null context wins over appContext; both open the same preferences file by name.
        return (context != null ? context : appContext).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    private static long getLong(Context context, String key, long defValue) {
        // SharedPreferences throws ClassCastException when a key holds another type, so keys read
        // as long must be written as long and int keys as int.
        return prefs(context).getLong(key, defValue);
    }

    private static <T> T getJson(Context context, String key, Class<T> type, T defValue) {
        String json = prefs(context).getString(key, null);
        // An absent key, a stored JSON null or any parse failure gives defValue; e.g. "abc" stored
        // under an int[] key returns the default array.
        if (json == null) return defValue;
        try {
            T value = new Gson().fromJson(json, type);
            return value != null ? value : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    private static String[] getIds(Context context, String key) {
        // Stored as a JSON string array such as ["id1","id2"]; the default has one element, so
        // reading index 0 works before any config arrives.
        return getJson(context, key, String[].class, new String[]{""});
    }

    public static int getShowFullOpenType(Context context) {
        return getInt(context, "show_full_open_type", 2);
    }

    public static int getSplash_delay(Context context) {
        return getInt(context, "splash_delay", 12);
    }

    public static long getTime_reload_api(Context context) {
        return getLong(context, "time_reload_api", 10L);
    }

    public static long getTime_reset_click_ads(Context context) {
        return getLong(context, "time_reset_click_ads", 10L);
    }

    public static String getTime_server_current(Context context) {
        return prefs(context).getString("time_server_current", "20200101");
    }

    public static int getTimedelay_app_open_ads(Context context) {
        return getInt(context, "timedelay_app_open_ads", 240);
    }

    public static int getTimedelay_appopen_resume(Context context) {
        return getInt(context, "timedelay_appopen_resume", 5);
    }

    public static long getTimedelay_firebase(Context context) {
        return getLong(context, "timedelay_firebase", 3000L);
    }

    public static long getTimedelay_myserver(Context context) {
        return getLong(context, "timedelay_myserver", 10000L);
    }

    public static long getTimedelay_openbeta(Context context) {
        return getLong(context, "timedelay_openbeta", 5000L);
    }

    public static long getAdsshow_delay(Context context) {
        return getLong(context, "adsshow_delay", 3000L);
    }

    public static int getAdstime_delay(Context context) {
        return getInt(context, "adstime_delay", 5);
    }

    public static int getCheck_appopen_resume(Context context) {
        return getInt(context, "check_appopen_resume", 2);
    }

    public static int getCount_click_ads(Context context) {
        return getInt(context, "count_click_ads", 5);
    }

    public static int getCount_preview_back(Context context) {
        return getInt(context, "count_preview_back", 2);
    }

    public static int getIs_showfirst_openbeta(Context context) {
        return getInt(context, "is_showfirst_openbeta", 1);
    }

    public static boolean getInAppPurchase(Context context) {
        return prefs(context).getBoolean("in_app_purchase", false);
    }

    public static String[] getAdmobAppOpenBeta(Context context) {
        return getIds(context, "admob_app_open_beta");
    }

    public static String[] getAdmob_banner_home0(Context context) {
        return getIds(context, "admob_banner_home0");
    }

    public static String[] getAdmob_native_tophome3(Context context) {
        return getIds(context, "admob_native_tophome3");
    }

    public static String[] getAdmob_popup_inapp8(Context context) {
        return getIds(context, "admob_popup_inapp8");
    }

    public static String[] getAdmob_reward10(Context context) {
        return getIds(context, "admob_reward10");
    }

    public static int[] getFlag_ads_10(Context context) {
        // Fourteen flags, each 1 by default; a stored array of another length is returned
        // unchanged.
        return getJson(context, "flag_ads_10", int[].class, new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
    }
}
