// Stand-in for the Zendesk SDK's zendesk.core.ClientSession (the session of the HTTP client: its session storage and expiring cache).
package zendesk.core;

public class ClientSession implements CachingInterceptor {
}
