// Stand-in for the Zendesk SDK's zendesk.core.SettingsService (the SDK's settings: its stores, session and identity).
package zendesk.core;

public class SettingsService {
    public final SharedPreferencesStorage settings;
    public final SettingsStorage session;

    public SettingsService(SharedPreferencesStorage settings, SharedPreferencesStorage identity, SettingsStorage session, IdentityManager identityManager, DataStore dataStore) {
        this.settings = settings;
        this.session = session;
    }
}
