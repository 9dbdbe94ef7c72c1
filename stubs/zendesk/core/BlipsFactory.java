// Stand-in for the Zendesk SDK's zendesk.core.BlipsFactory, named in ZendeskComponentImpl: the push unregistrar.
package zendesk.core;

import javax.inject.Provider;

import android.content.Context;

public final class BlipsFactory implements Provider {
    public final Provider serviceApiProvider;
    public final Provider identityManagerProvider;
    public final Provider deviceIdStoreProvider;
    public final Provider identityStorageProvider;
    public final Provider contextProvider;

    public BlipsFactory(Provider serviceApiProvider, Provider identityManagerProvider, Provider deviceIdStoreProvider, Provider identityStorageProvider, Provider contextProvider) {
        this.serviceApiProvider = serviceApiProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.deviceIdStoreProvider = deviceIdStoreProvider;
        this.identityStorageProvider = identityStorageProvider;
        this.contextProvider = contextProvider;
    }

    public static BlipsFactory create(Provider serviceApiProvider, Provider identityManagerProvider, Provider deviceIdStoreProvider, Provider identityStorageProvider, Provider dataStoreProvider, Provider contextProvider) {
        return new BlipsFactory(serviceApiProvider, identityManagerProvider, deviceIdStoreProvider, identityStorageProvider, contextProvider);
    }

    @Override
    public PushRegistrationService get() {
        return new PushUnregistrar((ServiceApi) serviceApiProvider.get(), (IdentityManager) identityManagerProvider.get(), null, (IdentityStorage) identityStorageProvider.get(), (PushDeviceIdStore) deviceIdStoreProvider.get(), LocaleHelper.getLocale((Context) contextProvider.get()));
    }
}
