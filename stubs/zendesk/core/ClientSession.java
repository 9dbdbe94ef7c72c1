// Stand-in for the Zendesk SDK's zendesk.core.ClientSession (the session of the HTTP client: its session storage and expiring cache).
package zendesk.core;

public class ClientSession implements CachingInterceptor {
    public final SessionStorage sessionStorage;
    public final ExpiringCache cache;

    public ClientSession(SessionStorage sessionStorage, ExpiringCache cache) {
        this.sessionStorage = sessionStorage;
        this.cache = cache;
    }
}
