// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationFactory, named in ZendeskComponentImpl: the push device-id store.
package zendesk.core;

import javax.inject.Provider;

import android.content.Context;

public final class PushRegistrationFactory implements Provider {
    public final Provider serializerProvider;
    public final Provider contextProvider;

    public PushRegistrationFactory(Provider serializerProvider, Provider contextProvider) {
        this.serializerProvider = serializerProvider;
        this.contextProvider = contextProvider;
    }

    public static PushRegistrationFactory create(Provider apiProvider, Provider cacheProvider, Provider sessionInfoProvider, Provider markerProvider, Provider serializerProvider, Provider componentProvider, Provider credentialsProvider, Provider contextProvider) {
        return new PushRegistrationFactory(serializerProvider, contextProvider);
    }

    @Override
    public PushDeviceIdStorage get() {
        return new PushDeviceIdStorage(ZendeskStorageModule.storage((Context) contextProvider.get(), "zendesk_push", (Serializer) serializerProvider.get()));
    }
}
