// Stand-in for the Zendesk SDK's zendesk.core.ZendeskStorageModule (builds the SDK's stores, serializer and cache).
package zendesk.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;

public final class ZendeskStorageModule {
    public static final String TIMESTAMP_KEY = "zendesk_cache_timestamp";

    static SharedPreferencesStorage storage(Context context, String name, Serializer serializer) {
        return new SharedPreferencesStorage(context.getSharedPreferences(name, Context.MODE_PRIVATE), serializer);
    }

    public static Storage provideStorage(Context context, Serializer serializer) {
        return storage(context, "zendesk_storage", serializer);
    }

    public static File provideCacheDir(Context context) {
        return Directories.cacheDir(context);
    }

    public static CacheStore provideCacheStore(SettingsStorage session, Storage diskStore, Storage settingsStore, Cache httpCache, File cacheDir, File filesDir, File tempDir) {
        return new CacheStorage(session, diskStore, httpCache, settingsStore, cacheDir, tempDir, filesDir);
    }

    public static Serializer provideSerializer(final Gson gson) {
        return new Serializer() {
            @Override
            public String serialize(Object object) {
                return gson.toJson(object);
            }

            @Override
            public <T> T deserialize(Object object, Class<T> clazz) {
                return object instanceof String ? gson.fromJson((String) object, clazz) : null;
            }
        };
    }

    public static ExpiringCache provideExpiringCache(final Storage storage) {
        return new ExpiringCache() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T read(String key, Class<T> clazz) {
                return (T) storage.getTyped(key, clazz);
            }

            @Override
            public void putAll(Map<String, String> values) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    storage.putString(entry.getKey(), entry.getValue());
                }
                storage.putString(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public boolean isExpired(long duration, TimeUnit timeUnit) {
                String stored = storage.get(TIMESTAMP_KEY);
                return stored == null || System.currentTimeMillis() - Long.parseLong(stored) > timeUnit.toMillis(duration);
            }

            @Override
            public void clear() {
                storage.clear();
            }
        };
    }
}
