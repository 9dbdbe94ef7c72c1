// Stand-in for the Zendesk SDK's zendesk.core.FileStoreFactory, named in ZendeskComponentImpl: the file store, a Storage of its own.
package zendesk.core;

import android.content.Context;

public final class FileStoreFactory implements camp.jaxi.a_2 {
    public final camp.jaxi.a_2 contextProvider;
    public final camp.jaxi.a_2 serializerProvider;

    public FileStoreFactory(camp.jaxi.a_2 contextProvider, camp.jaxi.a_2 serializerProvider) {
        this.contextProvider = contextProvider;
        this.serializerProvider = serializerProvider;
    }

    public static FileStoreFactory create(camp.jaxi.a_2 contextProvider, camp.jaxi.a_2 serializerProvider) {
        return new FileStoreFactory(contextProvider, serializerProvider);
    }

    @Override
    public Storage get() {
        return ZendeskStorageModule.storage((Context) contextProvider.get(), "zendesk_file_store", (Serializer) serializerProvider.get());
    }
}
