// Stand-in for the Zendesk SDK's zendesk.core.SettingsService (the SDK's settings: its stores, session and identity).
package zendesk.core;

public class SettingsService {
    public final SharedPreferencesStorage settings;
    public final SharedPreferencesStorage identity;
    public final SettingsStorage session;
    public final IdentityManager identityManager;
    public final DataStore dataStore;

    public SettingsService(SharedPreferencesStorage settings, SharedPreferencesStorage identity, SettingsStorage session, IdentityManager identityManager, DataStore dataStore) {
        this.settings = settings;
        this.identity = identity;
        this.session = session;
        this.identityManager = identityManager;
        this.dataStore = dataStore;
    }
}
