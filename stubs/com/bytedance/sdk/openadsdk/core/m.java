// Stand-in for the ad SDK's context and settings holder (com.bytedance.sdk.openadsdk.core.m): a() the SDK context, h() the settings, p(key) whether a key may be used.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class m {
    public static volatile Context context;
    public static final m settings = new m();
    public final Set<String> forbidden = new HashSet<>();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    public static m h() {
        return settings;
    }

    public boolean p(String key) {
        return !forbidden.contains(key);
    }
}
