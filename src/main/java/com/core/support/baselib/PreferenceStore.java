/*
 * Reads and writes ints, longs and strings in one private preferences file, and decodes the JSON
 * string stored under "uapps" into an AppInfo with Gson. Every getInstance call builds a new
 * wrapper, but all of them open the same named file, so a value written through one wrapper is
 * read through any other. Writes use apply, so they show up in memory at once and reach disk
 * later.
 */
package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value store of the ads library over one SharedPreferences file.
 */
public class PreferenceStore {
    public static final String PREFS_NAME = "ads_preference_store";
    public static final String KEY_UAPPS = "uapps";
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // The application context is used so that the store never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // This is not a singleton: each call returns a fresh wrapper over the same file.
        return new PreferenceStore(context);
    }

    public int getIntData(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLongData(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getStringData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void storeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void storeString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The app settings of the last config, or empty settings when none was stored.
     */
    public AppInfo getUapps() {
        AppInfo appInfo = null;
        try {
            // A missing key yields null, which Gson turns into a null result. Malformed JSON
            // throws and is caught here. Both cases end in the empty AppInfo below.
            appInfo = new Gson().fromJson(getStringData(KEY_UAPPS, null), AppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo != null ? appInfo : new AppInfo();
    }
}
