// Stand-in for the Zendesk SDK's zendesk.core.SdkFactory, named in ZendeskComponentImpl: the SDK's settings service.
package zendesk.core;

import javax.inject.Provider;

public final class SdkFactory implements Provider {
    public final Provider settingsProvider;
    public final Provider identityProvider;
    public final Provider sessionProvider;
    public final Provider identityManagerProvider;
    public final Provider dataStoreProvider;

    public SdkFactory(Provider settingsProvider, Provider identityProvider, Provider sessionProvider, Provider identityManagerProvider, Provider dataStoreProvider) {
        this.settingsProvider = settingsProvider;
        this.identityProvider = identityProvider;
        this.sessionProvider = sessionProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static SdkFactory create(Provider settingsProvider, Provider identityProvider, Provider sessionProvider, Provider identityManagerProvider, Provider dataStoreProvider) {
        return new SdkFactory(settingsProvider, identityProvider, sessionProvider, identityManagerProvider, dataStoreProvider);
    }

    @Override
    public SettingsService get() {
        return new SettingsService((SharedPreferencesStorage) settingsProvider.get(), (SharedPreferencesStorage) identityProvider.get(), (SettingsStorage) sessionProvider.get(), (IdentityManager) identityManagerProvider.get(), (DataStore) dataStoreProvider.get());
    }
}
