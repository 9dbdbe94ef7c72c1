// Stand-in for the Zendesk SDK's zendesk.core.CacheFileFactory, named in ZendeskComponentImpl: a Storage kept in a properties file in the cache folder.
package zendesk.core;

import javax.inject.Provider;

import java.io.File;

public final class CacheFileFactory implements Provider {
    public final Provider directoryProvider;
    public final Provider serializerProvider;

    public CacheFileFactory(Provider directoryProvider, Provider serializerProvider) {
        this.directoryProvider = directoryProvider;
        this.serializerProvider = serializerProvider;
    }

    public static CacheFileFactory create(Provider directoryProvider, Provider serializerProvider) {
        return new CacheFileFactory(directoryProvider, serializerProvider);
    }

    @Override
    public Storage get() {
        return new PropertiesFileStorage(new File((File) directoryProvider.get(), "zendesk_cache.properties"), (Serializer) serializerProvider.get());
    }
}
