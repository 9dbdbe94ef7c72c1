// Stand-in for the Zendesk SDK's zendesk.support.SettingKey (a named, numbered setting key).
package zendesk.support;

public class SettingKey {
    public final String name;
    public final int id;

    public SettingKey(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
