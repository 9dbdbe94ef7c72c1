// Stand-in for the Zendesk SDK's zendesk.core.SessionStorageServiceFactory, named in ZendeskComponentImpl: the session storage over the event store.
package zendesk.core;

public final class SessionStorageServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 eventStoreProvider;

    public SessionStorageServiceFactory(camp.jaxi.a_2 eventStoreProvider) {
        this.eventStoreProvider = eventStoreProvider;
    }

    public static SessionStorageServiceFactory create(camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 analyticsProvider, camp.jaxi.a_2 eventStoreProvider, camp.jaxi.a_2 sessionInfoProvider) {
        return new SessionStorageServiceFactory(eventStoreProvider);
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(eventStoreProvider.get());
    }
}
