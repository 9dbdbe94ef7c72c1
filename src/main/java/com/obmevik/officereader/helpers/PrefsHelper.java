/*
 * Wraps the app's default SharedPreferences for string values, treating a null Context as nothing
 * stored.
 */
package com.obmevik.officereader.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public final Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * Uses the argument, not the field; a null context or a missing key yields defaultValue.
     */
    public String getString2(Context context, String key, String defaultValue) {
        if(context == null) return defaultValue;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    /**
     * A null context drops the write; apply() commits it in the background.
     */
    public void putString(Context context, String key, String value) {
        if(context == null) return;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
