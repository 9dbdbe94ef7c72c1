// Stand-in for the Zendesk SDK's zendesk.support.SettingKey (a named, numbered setting key).
package zendesk.support;

public class SettingKey {
    public SettingKey(String name, int id) {
    }
}
