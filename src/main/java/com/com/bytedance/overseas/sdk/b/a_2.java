package com.com.bytedance.overseas.sdk.b;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad SDK's advertising-id (GAID) cache: a() hands out the shared instance, created lazily
 * with double-checked locking; the id is held in memory and kept in the SDK's store as "gaid".
 */
public class a_2 {
    public String a = "";
    public final ExecutorService b = Executors.newSingleThreadExecutor();
    public static volatile a_2 c;
    /**
     * The volatile field plus the second null check inside the lock mean concurrent callers all
     * get one instance.
     */
    public static a_2 a() {
        if (c == null) {
            synchronized (a_2.class) {
                if (c == null) {
                    c = new a_2();
                }
            }
        }
        return c;
    }

    /**
     * An empty or null value is never persisted, so a stored value is not overwritten with blank.
     */
    public static void b(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            c_2.a(m.a()).a("gaid", gaid);
        }
    }

    /**
     * Returns "" whenever the "gaid" check on m.h() fails, even if a value is cached; otherwise
     * the in-memory value wins and storage is read only while it is empty.
     */
    public String c() {
        if (!m.h().p("gaid")) {
            return "";
        } else {
            if (!TextUtils.isEmpty(a)) {
                return a;
            } else {
                a = c_2.a(m.a()).b("gaid", "");
                return a;
            }

        }
    }

    public void d(String gaid) {
        this.a = gaid;
    }
}
