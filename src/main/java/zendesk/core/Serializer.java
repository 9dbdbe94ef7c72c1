package zendesk.core;

/**
 * An interface for serializing and deserializing data.
 */
public interface Serializer {

    /**
     * Serialize
     * @param object the object to serialize
     * @return string of the data
     */
    String serialize(Object object);

    /**
     *
     * @param object the data to convert
     * @param clazz the class to convert to
     * @param <T> some object
     * @return object
     */
    <T> T deserialize(Object object, Class<T> clazz);

}
