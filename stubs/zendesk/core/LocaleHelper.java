// Stand-in for the Zendesk SDK's zendesk.core.LocaleHelper (the locale the app's resources are shown in).
package zendesk.core;

import android.content.Context;

import java.util.Locale;

public class LocaleHelper implements SettingsProvider {
    public LocaleHelper(Context context) {
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
