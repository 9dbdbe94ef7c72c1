// Stand-in for SafeDK (not served here): no monitoring; wrapped calls are passed straight through.
package com.safedk.android.internal.partials;

import retrofit2.Call;
import retrofit2.Callback;

public class ZendeskNetworkBridge {
    private ZendeskNetworkBridge() {
    }

    @SuppressWarnings("unchecked")
    public static void retrofitCall_enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
