// Stand-in for the Zendesk SDK's zendesk.commonui.ConfigurationHelper (puts configurations into an Intent and finds one by class).
package zendesk.commonui;

import android.content.Intent;

import java.util.List;

public final class ConfigurationHelper {
    public static void addToIntent(Intent intent, UiConfig config) {
        intent.putExtra(config.getClass().getName(), config);
    }

    public static <T extends UiConfig> T findConfiguration(List<UiConfig> configs, Class<T> type) {
        for (UiConfig config : configs) {
            if (type.isInstance(config)) {
                return type.cast(config);
            }
        }
        return null;
    }
}
