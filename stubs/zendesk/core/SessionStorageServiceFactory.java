// Stand-in for the Zendesk SDK's zendesk.core.SessionStorageServiceFactory, named in ZendeskComponentImpl: the session storage over the event store.
package zendesk.core;

public final class SessionStorageServiceFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 identityManagerProvider;
    public final camp.jaxi.a_2 analyticsProvider;
    public final camp.jaxi.a_2 eventStoreProvider;
    public final camp.jaxi.a_2 sessionInfoProvider;

    public SessionStorageServiceFactory(camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 analyticsProvider, camp.jaxi.a_2 eventStoreProvider, camp.jaxi.a_2 sessionInfoProvider) {
        this.identityManagerProvider = identityManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.sessionInfoProvider = sessionInfoProvider;
    }

    public static SessionStorageServiceFactory create(camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 analyticsProvider, camp.jaxi.a_2 eventStoreProvider, camp.jaxi.a_2 sessionInfoProvider) {
        return new SessionStorageServiceFactory(identityManagerProvider, analyticsProvider, eventStoreProvider, sessionInfoProvider);
    }

    @Override
    public SessionStorage get() {
        return new SessionStorage(eventStoreProvider.get());
    }
}
