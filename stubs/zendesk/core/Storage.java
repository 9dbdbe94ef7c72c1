// Stand-in for the Zendesk SDK's zendesk.core.Storage (a key-value store of strings and serialized objects).
package zendesk.core;

public interface Storage {
    void putString(String key, String value);

    void putObject(String key, Object value);

    Object getTyped(String key, Class objectClass);

    String get(String key);

    void remove(String key);

    void clear();
}
