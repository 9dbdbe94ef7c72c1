// Stand-in for the Zendesk SDK's zendesk.core.StorageModule (builds the SDK's configuration, data and event stores).
package zendesk.core;

import android.content.Context;

public final class StorageModule {
    public static final String CREDENTIALS_KEY = "zendesk_api_credentials";

    public static AuthProvider createAuthProvider() {
        return new AuthProvider();
    }

    public static SdkConfig createConfig(Context context, Serializer serializer) {
        return new SdkConfig(context, "zendesk_sdk_config", serializer);
    }

    public static DataStore createDataStore(SdkConfig config) {
        return new DataStore();
    }

    public static EventStore createEventStore(final ExpiringCache cache, final CacheStore backend, SdkConfig config, AuthProvider auth) {
        return new UserService() {
            @Override
            public void store(ApiCredentials credentials) {
                backend.getStorage().putObject(CREDENTIALS_KEY, credentials);
            }

            @Override
            public boolean contains(ApiCredentials credentials) {
                return credentials != null && credentials.equals(backend.getStorage().getTyped(CREDENTIALS_KEY, ApiCredentials.class));
            }

            @Override
            public void clear() {
                cache.clear();
                backend.clear();
            }

            @Override
            public CacheStore getBackend() {
                return backend;
            }
        };
    }
}
