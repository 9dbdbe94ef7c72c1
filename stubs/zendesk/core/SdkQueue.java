// Stand-in for the Zendesk SDK's zendesk.core.SdkQueue (the SDK's queue over its stores).
package zendesk.core;

public class SdkQueue {
    public final SharedPreferencesStorage first;
    public final SharedPreferencesStorage second;
    public final IdentityStore identityStore;
    public final ConfigurationStore configurationStore;
    public final SettingsStore settingsStore;

    public SdkQueue(SharedPreferencesStorage first, SharedPreferencesStorage second, IdentityStore identityStore, ConfigurationStore configurationStore, SettingsStore settingsStore) {
        this.first = first;
        this.second = second;
        this.identityStore = identityStore;
        this.configurationStore = configurationStore;
        this.settingsStore = settingsStore;
    }
}
