package zendesk.core;

import java.util.Map;

/**
 * Interface that defines a contract for saving a map of properties.
 */
public interface ConfigStore {
    /**
     * Saves all the information stored in the passed {@link Map}.
     * @param props the {@link Map} that will be saved
     */
    void saveAll(Map<String, String> props);

    /**
     * Count of stored properties.
     */
    int size();
}
