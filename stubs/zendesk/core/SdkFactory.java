// Stand-in for the Zendesk SDK's zendesk.core.SdkFactory, named in ZendeskComponentImpl: the SDK's settings service.
package zendesk.core;

public final class SdkFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 settingsProvider;
    public final camp.jaxi.a_2 identityProvider;
    public final camp.jaxi.a_2 sessionProvider;
    public final camp.jaxi.a_2 identityManagerProvider;
    public final camp.jaxi.a_2 dataStoreProvider;

    public SdkFactory(camp.jaxi.a_2 settingsProvider, camp.jaxi.a_2 identityProvider, camp.jaxi.a_2 sessionProvider, camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 dataStoreProvider) {
        this.settingsProvider = settingsProvider;
        this.identityProvider = identityProvider;
        this.sessionProvider = sessionProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static SdkFactory create(camp.jaxi.a_2 settingsProvider, camp.jaxi.a_2 identityProvider, camp.jaxi.a_2 sessionProvider, camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 dataStoreProvider) {
        return new SdkFactory(settingsProvider, identityProvider, sessionProvider, identityManagerProvider, dataStoreProvider);
    }

    @Override
    public SettingsService get() {
        return new SettingsService((SharedPreferencesStorage) settingsProvider.get(), (SharedPreferencesStorage) identityProvider.get(), (SettingsStorage) sessionProvider.get(), (IdentityManager) identityManagerProvider.get(), (DataStore) dataStoreProvider.get());
    }
}
