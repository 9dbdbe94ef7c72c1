// Stand-in for SafeDK (not served here): no monitoring; wrapped calls are passed straight through.
package com.safedk.android.internal.partials;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ZendeskNetworkBridge {
    private ZendeskNetworkBridge() {
    }

    // Same as call.enqueue(callback) on a retrofit2.Call; typed Object so this stub does not need Retrofit.
    public static void retrofitCall_enqueue(Object call, Object callback) {
        try {
            Method enqueue = Class.forName("retrofit2.Call").getMethod("enqueue", Class.forName("retrofit2.Callback"));
            enqueue.invoke(call, callback);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("not a retrofit2.Call: " + call, e);
        }
    }
}
