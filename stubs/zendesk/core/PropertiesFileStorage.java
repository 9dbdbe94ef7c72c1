// Stand-in for the Zendesk SDK's file-backed Storage (used by CacheFileFactory): keys and values in a properties file.
package zendesk.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertiesFileStorage implements Storage, ClientConfiguration {
    public final File file;
    public final Serializer serializer;

    public PropertiesFileStorage(File file, Serializer serializer) {
        this.file = file;
        this.serializer = serializer;
    }

    private Properties load() {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        return properties;
    }

    private void save(Properties properties) {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    @Override
    public void putString(String key, String value) {
        Properties properties = load();
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        save(properties);
    }

    @Override
    public void putObject(String key, Object value) {
        putString(key, value == null ? null : serializer.serialize(value));
    }

    @Override
    public Object getTyped(String key, Class objectClass) {
        return serializer.deserialize(get(key), objectClass);
    }

    @Override
    public String get(String key) {
        return load().getProperty(key);
    }

    @Override
    public void remove(String key) {
        putString(key, null);
    }

    @Override
    public void clear() {
        file.delete();
    }
}
