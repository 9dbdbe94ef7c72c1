package zendesk.core;

import java.util.Map;

/**
 * Interface that defines a contract for accepting a {@link Map}
 */
public interface MapConsumer {
    /**
     * Accepts the passed {@link Map}
     * @param stringStringMap a {@link Map} containing key value pairs that will be accepted
     */
    void accept(Map<String, String> stringStringMap);
}
