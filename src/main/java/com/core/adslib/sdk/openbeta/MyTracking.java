/*
 * Writes tracking events to the error log under one tag. Events with a value get it appended after
 * the name.
 */
package com.core.adslib.sdk.openbeta;

public class MyTracking {
    public static void logEvent(String event) {
        AdsTestUtils.logError("FIREBASE ", event);
    }

    public static void logEventWithValue(String event, String value) {
        AdsTestUtils.logError("FIREBASE ", event + " ,value " + value);
    }
}
