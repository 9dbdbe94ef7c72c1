/*
 * The two in-app update modes; getAll returns a fresh array on each call.
 */
package com.obmevik.officereader.helpers.inapp_update;

public enum UpdateType {
    FLEXIBLE, IMMEDIATE;

    public static final UpdateType[] getAll() {
        return new UpdateType[]{
                FLEXIBLE, IMMEDIATE
        };
    }
}
