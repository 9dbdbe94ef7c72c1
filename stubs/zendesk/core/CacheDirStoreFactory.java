// Stand-in for the Zendesk SDK's zendesk.core.CacheDirStoreFactory, named in ZendeskComponentImpl: the cache store, a Storage of its own that the graph also reads as the SdkConfig.
package zendesk.core;

import javax.inject.Provider;

import android.content.Context;

public final class CacheDirStoreFactory implements Provider {
    public final Provider contextProvider;
    public final Provider serializerProvider;

    public CacheDirStoreFactory(Provider contextProvider, Provider serializerProvider) {
        this.contextProvider = contextProvider;
        this.serializerProvider = serializerProvider;
    }

    public static CacheDirStoreFactory create(Provider contextProvider, Provider serializerProvider) {
        return new CacheDirStoreFactory(contextProvider, serializerProvider);
    }

    @Override
    public SdkConfig get() {
        return new SdkConfig((Context) contextProvider.get(), "zendesk_cache_store", (Serializer) serializerProvider.get());
    }
}
