// Stand-in for the ad SDK's key-value store (com.bytedance.sdk.openadsdk.core.c_2), kept in SharedPreferences.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    public final SharedPreferences preferences;

    public c_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static c_2 a(Context context) {
        return new c_2(context.getSharedPreferences("openadsdk_store", Context.MODE_PRIVATE));
    }

    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String b(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
