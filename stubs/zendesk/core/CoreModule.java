// Stand-in for the Zendesk SDK's zendesk.core.CoreModule (the core objects a component is built from).
package zendesk.core;

public interface CoreModule {
    AccessProvider getAccessProvider();

    CacheStore getCacheStore();

    AuthProvider getAuthProvider();

    ApiMarker provideApiMarker();

    Marker getMarker();

    ServiceProvider getServiceProvider();
}
