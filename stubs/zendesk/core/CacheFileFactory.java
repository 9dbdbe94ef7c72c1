// Stand-in for the Zendesk SDK's zendesk.core.CacheFileFactory, named in ZendeskComponentImpl: a Storage kept in a properties file in the cache folder.
package zendesk.core;

import java.io.File;

public final class CacheFileFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 directoryProvider;
    public final camp.jaxi.a_2 serializerProvider;

    public CacheFileFactory(camp.jaxi.a_2 directoryProvider, camp.jaxi.a_2 serializerProvider) {
        this.directoryProvider = directoryProvider;
        this.serializerProvider = serializerProvider;
    }

    public static CacheFileFactory create(camp.jaxi.a_2 directoryProvider, camp.jaxi.a_2 serializerProvider) {
        return new CacheFileFactory(directoryProvider, serializerProvider);
    }

    @Override
    public Storage get() {
        return new PropertiesFileStorage(new File((File) directoryProvider.get(), "zendesk_cache.properties"), (Serializer) serializerProvider.get());
    }
}
