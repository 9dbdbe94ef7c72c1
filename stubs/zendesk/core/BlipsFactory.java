// Stand-in for the Zendesk SDK's zendesk.core.BlipsFactory, named in ZendeskComponentImpl: the push unregistrar.
package zendesk.core;

import android.content.Context;

public final class BlipsFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 serviceApiProvider;
    public final camp.jaxi.a_2 identityManagerProvider;
    public final camp.jaxi.a_2 deviceIdStoreProvider;
    public final camp.jaxi.a_2 identityStorageProvider;
    public final camp.jaxi.a_2 contextProvider;

    public BlipsFactory(camp.jaxi.a_2 serviceApiProvider, camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 deviceIdStoreProvider, camp.jaxi.a_2 identityStorageProvider, camp.jaxi.a_2 contextProvider) {
        this.serviceApiProvider = serviceApiProvider;
        this.identityManagerProvider = identityManagerProvider;
        this.deviceIdStoreProvider = deviceIdStoreProvider;
        this.identityStorageProvider = identityStorageProvider;
        this.contextProvider = contextProvider;
    }

    public static BlipsFactory create(camp.jaxi.a_2 serviceApiProvider, camp.jaxi.a_2 identityManagerProvider, camp.jaxi.a_2 deviceIdStoreProvider, camp.jaxi.a_2 identityStorageProvider, camp.jaxi.a_2 dataStoreProvider, camp.jaxi.a_2 contextProvider) {
        return new BlipsFactory(serviceApiProvider, identityManagerProvider, deviceIdStoreProvider, identityStorageProvider, contextProvider);
    }

    @Override
    public PushRegistrationService get() {
        return new PushUnregistrar((ServiceApi) serviceApiProvider.get(), (IdentityManager) identityManagerProvider.get(), null, (IdentityStorage) identityStorageProvider.get(), (PushDeviceIdStore) deviceIdStoreProvider.get(), LocaleHelper.getLocale((Context) contextProvider.get()));
    }
}
