package zendesk.core;

/**
 * Interface that defines a contract for managing the cache
 */
public interface CacheStore {
    /**
     * clear cache
     */
    void clear();

    /**
     * @return the {@link Storage} from the {@link CacheStore}
     */
    Storage getStorage();
}
