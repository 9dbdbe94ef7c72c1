// Stand-in for the Zendesk SDK's zendesk.core.CacheBackedStore (a store over the SDK's CacheStore).
package zendesk.core;

public class CacheBackedStore implements HeadersInterceptor {
}
