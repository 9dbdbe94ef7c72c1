/*
 * Three constants; all() builds a new array of them on each call, in declaration order, the same
 * order as values().
 */
package com.core.adslib.sdk.max_applovin;

public enum Template {
    SMALL, MEDIUM, MANUAL;
    public static final Template[] all() {
        return new Template[] {
                Template.SMALL,
                Template.MEDIUM,
                Template.MANUAL
        };
    }
}
