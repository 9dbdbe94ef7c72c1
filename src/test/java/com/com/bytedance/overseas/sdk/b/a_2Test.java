/*
 * The test expects that after the static b("gaid-1") and then b(""), a new a_2's c() still gives
 * "gaid-1". It also expects that d on one instance changes that instance's c() but not a fresh
 * one's, and that adding "gaid" to m.h().forbidden makes c() return "".
 */
package com.com.bytedance.overseas.sdk.b;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.m;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class a_2Test {
    @After
    public void allowAgain() {
        m.h().forbidden.clear();
    }

    @Test
    public void storesReadsBackAndHonoursTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        m.init(app);
        a_2.b("gaid-1");
        a_2.b("");

        a_2 cache = new a_2();
        assertEquals("gaid-1", cache.c());
        cache.d("gaid-2");
        assertEquals("gaid-2", cache.c());
        assertEquals("gaid-1", new a_2().c());

        m.h().forbidden.add("gaid");
        assertEquals("", cache.c());
    }
}
