// Stand-in for the Zendesk SDK's zendesk.core.NetworkService (the network settings the base HTTP client is built with).
package zendesk.core;

public class NetworkService implements CacheConfig {
    public final long timeoutSeconds;

    public NetworkService(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
