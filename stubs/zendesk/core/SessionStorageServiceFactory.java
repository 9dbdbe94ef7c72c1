// Stand-in for the Zendesk SDK's zendesk.core.SessionStorageServiceFactory, named in ZendeskComponentImpl: the session storage over the event store.
package zendesk.core;

import javax.inject.Provider;

public final class SessionStorageServiceFactory implements Provider {
    public final Provider eventStoreProvider;

    public SessionStorageServiceFactory(Provider eventStoreProvider) {
        this.eventStoreProvider = eventStoreProvider;
    }

    public static SessionStorageServiceFactory create(Provider identityManagerProvider, Provider analyticsProvider, Provider eventStoreProvider, Provider sessionInfoProvider) {
        return new SessionStorageServiceFactory(eventStoreProvider);
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(eventStoreProvider.get());
    }
}
