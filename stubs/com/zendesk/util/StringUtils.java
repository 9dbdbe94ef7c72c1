// Stand-in for the Zendesk SDK's com.zendesk.util.StringUtils (string checks the help-centre slice calls).
package com.zendesk.util;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean hasLength(String value) {
        return !isEmpty(value);
    }
}
