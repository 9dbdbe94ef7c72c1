/*
 * Callers add credentials, test whether they are held and clear them, and getBackend exposes the
 * cache store behind them.
 */
package zendesk.core;

/**
 * Store of {@link ApiCredentials}.
 */
public interface EventStore {

    void store(ApiCredentials credentials);

    boolean contains(ApiCredentials credentials);

    void clear();

    CacheStore getBackend();
}
