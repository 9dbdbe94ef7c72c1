// Stand-in for zendesk.commonui.ConfigurationHelper.addToIntent under its renamed name (zendesk.commonui.c.b).
package zendesk.commonui;

import android.content.Intent;

public final class c {
    public static void b(Intent intent, UiConfig config) {
        ConfigurationHelper.addToIntent(intent, config);
    }
}
