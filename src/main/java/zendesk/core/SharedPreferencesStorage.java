/*
 * Storage backed by Android SharedPreferences; objects are kept as strings produced by the
 * serializer and read back through it.
 */
package zendesk.core;

import android.content.SharedPreferences;

public class SharedPreferencesStorage implements Storage {
    public final SharedPreferences preferences;
    public final Serializer serializer;

    public SharedPreferencesStorage(SharedPreferences preferences, Serializer serializer) {
        this.preferences = preferences;
        this.serializer = serializer;
    }

    @Override
    public void putString(String key, String value) {
        // Keys with no length are silently ignored; apply updates memory at once and writes to
        // disk asynchronously.
        if (com.zendesk.util.StringUtils.hasLength(key)) {
            preferences.edit().putString(key, value).apply();
        }
    }

    @Override
    public void putObject(String key, Object value) {
        if (com.zendesk.util.StringUtils.hasLength(key)) {
            String serializedValue = null;
            // A null value is stored as a null string, which SharedPreferences treats as removing
            // the key.
            if (value != null) {
                serializedValue = serializer.serialize(value);
            }
            putString(key, serializedValue);
        }
    }

    @Override
    public Object getTyped(final String key, final Class objectClass) {
        // Reads the raw string first, so a missing key passes null to the deserializer.
        return serializer.deserialize(get(key), objectClass);
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * A missing key yields 0.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    @Override
    public String get(String key) {
        // Unlike the writers, reads do not check the key's length.
        return preferences.getString(key, null);
    }

    @Override
    public void remove(String key) {
        if (com.zendesk.util.StringUtils.hasLength(key)) {
            preferences.edit().remove(key).apply();
        }
    }
}
