// Stand-in for the Zendesk SDK's zendesk.core.TicketFactory, named in ZendeskComponentImpl: the core module, reading each part from its provider.
package zendesk.core;

import javax.inject.Provider;

public final class TicketFactory implements Provider {
    public final Provider serviceProvider;
    public final Provider accessProvider;
    public final Provider cacheStoreProvider;
    public final Provider authProvider;
    public final Provider apiMarkerProvider;
    public final Provider markerProvider;

    public TicketFactory(Provider serviceProvider, Provider accessProvider, Provider cacheStoreProvider, Provider authProvider, Provider apiMarkerProvider, Provider markerProvider) {
        this.serviceProvider = serviceProvider;
        this.accessProvider = accessProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.authProvider = authProvider;
        this.apiMarkerProvider = apiMarkerProvider;
        this.markerProvider = markerProvider;
    }

    public static TicketFactory create(Provider deviceIdStoreProvider, Provider serviceProvider, Provider accessProvider, Provider cacheStoreProvider, Provider networkStateProvider, Provider authProvider, Provider apiMarkerProvider, Provider executorProvider, Provider contextProvider, Provider markerProvider, Provider credentialsProvider, Provider pushRegistrationProvider) {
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
