// Stand-in for the Zendesk SDK's zendesk.core.SessionStoreFactory, named in ZendeskComponentImpl: the session, kept in the file store.
package zendesk.core;

public final class SessionStoreFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 storageProvider;

    public SessionStoreFactory(camp.jaxi.a_2 storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static SessionStoreFactory create(camp.jaxi.a_2 storageProvider) {
        return new SessionStoreFactory(storageProvider);
    }

    @Override
    public SettingsStorage get() {
        return new SettingsStorage((Storage) storageProvider.get());
    }
}
