// Stand-in for SafeDK (not served here): no monitoring; wrapped calls are passed straight through.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
