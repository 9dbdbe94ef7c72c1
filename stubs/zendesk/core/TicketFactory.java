// Stand-in for the Zendesk SDK's zendesk.core.TicketFactory, named in ZendeskComponentImpl: the core module, reading each part from its provider.
package zendesk.core;

public final class TicketFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 serviceProvider;
    public final camp.jaxi.a_2 accessProvider;
    public final camp.jaxi.a_2 cacheStoreProvider;
    public final camp.jaxi.a_2 authProvider;
    public final camp.jaxi.a_2 apiMarkerProvider;
    public final camp.jaxi.a_2 markerProvider;

    public TicketFactory(camp.jaxi.a_2 serviceProvider, camp.jaxi.a_2 accessProvider, camp.jaxi.a_2 cacheStoreProvider, camp.jaxi.a_2 authProvider, camp.jaxi.a_2 apiMarkerProvider, camp.jaxi.a_2 markerProvider) {
        this.serviceProvider = serviceProvider;
        this.accessProvider = accessProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.authProvider = authProvider;
        this.apiMarkerProvider = apiMarkerProvider;
        this.markerProvider = markerProvider;
    }

    public static TicketFactory create(camp.jaxi.a_2 deviceIdStoreProvider, camp.jaxi.a_2 serviceProvider, camp.jaxi.a_2 accessProvider, camp.jaxi.a_2 cacheStoreProvider, camp.jaxi.a_2 networkStateProvider, camp.jaxi.a_2 authProvider, camp.jaxi.a_2 apiMarkerProvider, camp.jaxi.a_2 executorProvider, camp.jaxi.a_2 contextProvider, camp.jaxi.a_2 markerProvider, camp.jaxi.a_2 credentialsProvider, camp.jaxi.a_2 pushRegistrationProvider) {
        return new TicketFactory(serviceProvider, accessProvider, cacheStoreProvider, authProvider, apiMarkerProvider, markerProvider);
    }

    @Override
    public CoreModule get() {
        return new CoreModule() {
            @Override
            public AccessProvider getAccessProvider() {
                return (AccessProvider) accessProvider.get();
            }

            @Override
            public CacheStore getCacheStore() {
                return (CacheStore) cacheStoreProvider.get();
            }

            @Override
            public AuthProvider getAuthProvider() {
                return (AuthProvider) authProvider.get();
            }

            @Override
            public ApiMarker provideApiMarker() {
                return (ApiMarker) apiMarkerProvider.get();
            }

            @Override
            public Marker getMarker() {
                return (Marker) markerProvider.get();
            }

            @Override
            public ServiceProvider getServiceProvider() {
                return (ServiceProvider) serviceProvider.get();
            }
        };
    }
}
