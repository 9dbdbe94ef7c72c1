// Stand-in for the Zendesk SDK's zendesk.core.ProviderHelper (builds the SDK's primary and secondary stores and its queue).
package zendesk.core;

import android.content.Context;

public final class ProviderHelper {
    public static SharedPreferencesStorage createPrimaryStorage(Context context, Serializer serializer) {
        return ZendeskStorageModule.storage(context, "zendesk_settings", serializer);
    }

    public static SharedPreferencesStorage createSecondaryStorage(Context context, Serializer serializer) {
        return ZendeskStorageModule.storage(context, "zendesk_identity", serializer);
    }

    public static SdkQueue createSdkQueue(SharedPreferencesStorage first, SharedPreferencesStorage second, IdentityStore identityStore, ConfigurationStore configurationStore, SettingsStore settingsStore) {
        return new SdkQueue();
    }
}
