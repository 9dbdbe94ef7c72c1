// Stand-in for the Zendesk SDK's com.zendesk.util.CollectionUtils (array emptiness check).
package com.zendesk.util;

public final class CollectionUtils {
    public static <T> boolean isNotEmpty(T[] array) {
        return array != null && array.length > 0;
    }
}
