// Stand-in for the Zendesk SDK's zendesk.core.CacheDirStoreFactory, named in ZendeskComponentImpl: the cache store, a Storage of its own that the graph also reads as the SdkConfig.
package zendesk.core;

import android.content.Context;

public final class CacheDirStoreFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 contextProvider;
    public final camp.jaxi.a_2 serializerProvider;

    public CacheDirStoreFactory(camp.jaxi.a_2 contextProvider, camp.jaxi.a_2 serializerProvider) {
        this.contextProvider = contextProvider;
        this.serializerProvider = serializerProvider;
    }

    public static CacheDirStoreFactory create(camp.jaxi.a_2 contextProvider, camp.jaxi.a_2 serializerProvider) {
        return new CacheDirStoreFactory(contextProvider, serializerProvider);
    }

    @Override
    public SdkConfig get() {
        return new SdkConfig((Context) contextProvider.get(), "zendesk_cache_store", (Serializer) serializerProvider.get());
    }
}
