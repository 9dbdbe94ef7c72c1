// Stand-in for the Zendesk SDK's zendesk.core.SessionStoreFactory, named in ZendeskComponentImpl: the session, kept in the file store.
package zendesk.core;

import javax.inject.Provider;

public final class SessionStoreFactory implements Provider {
    public final Provider storageProvider;

    public SessionStoreFactory(Provider storageProvider) {
        this.storageProvider = storageProvider;
    }

    public static SessionStoreFactory create(Provider storageProvider) {
        return new SessionStoreFactory(storageProvider);
    }

    @Override
    public SettingsStorage get() {
        return new SettingsStorage((Storage) storageProvider.get());
    }
}
