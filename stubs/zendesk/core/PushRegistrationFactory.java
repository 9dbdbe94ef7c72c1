// Stand-in for the Zendesk SDK's zendesk.core.PushRegistrationFactory, named in ZendeskComponentImpl: the push device-id store.
package zendesk.core;

import android.content.Context;

public final class PushRegistrationFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 serializerProvider;
    public final camp.jaxi.a_2 contextProvider;

    public PushRegistrationFactory(camp.jaxi.a_2 serializerProvider, camp.jaxi.a_2 contextProvider) {
        this.serializerProvider = serializerProvider;
        this.contextProvider = contextProvider;
    }

    public static PushRegistrationFactory create(camp.jaxi.a_2 apiProvider, camp.jaxi.a_2 cacheProvider, camp.jaxi.a_2 sessionInfoProvider, camp.jaxi.a_2 markerProvider, camp.jaxi.a_2 serializerProvider, camp.jaxi.a_2 componentProvider, camp.jaxi.a_2 credentialsProvider, camp.jaxi.a_2 contextProvider) {
        return new PushRegistrationFactory(serializerProvider, contextProvider);
    }

    @Override
    public PushDeviceIdStorage get() {
        return new PushDeviceIdStorage(ZendeskStorageModule.storage((Context) contextProvider.get(), "zendesk_push", (Serializer) serializerProvider.get()));
    }
}
