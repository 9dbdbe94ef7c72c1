package zendesk.core;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Interface that defines a contract for managing the cache expiration policy.
 */
public interface ExpiringCache {
    /**
     * @param key the key
     * @param clazz the class
     */
    <T> T read(String key, Class<T> clazz);

    /**
     * Takes a string-to-string map.
     */
    void putAll(Map<String, String> stringStringMap);

    /**
     * Takes the time to check expiry against, and its unit.
     */
    boolean isExpired(long duration, TimeUnit timeUnit);

    /**
     * clear cache
     */
    void clear();
}
