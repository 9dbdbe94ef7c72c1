// Stand-in for the Zendesk SDK's com.zendesk.util.LocaleUtils (locale to language tag).
package com.zendesk.util;

import java.util.Locale;

public final class LocaleUtils {
    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
