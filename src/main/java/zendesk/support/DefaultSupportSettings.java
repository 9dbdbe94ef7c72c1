/*
 * SupportSettings implementation whose public enabled flag starts as false.
 */
package zendesk.support;

public class DefaultSupportSettings implements SupportSettings {

    public static final SettingKey EMPTY_KEY = new SettingKey("", 0);

    public DefaultSupportSettings() {
        enabled = false;
    }

    public boolean enabled;
}
