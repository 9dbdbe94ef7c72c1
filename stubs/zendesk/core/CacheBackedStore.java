// Stand-in for the Zendesk SDK's zendesk.core.CacheBackedStore (a store over the SDK's CacheStore).
package zendesk.core;

public class CacheBackedStore implements HeadersInterceptor {
    public final CacheStore cacheStore;

    public CacheBackedStore(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }
}
