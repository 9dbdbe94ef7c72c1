// Stand-in for the Zendesk SDK's zendesk.core.FileStoreFactory, named in ZendeskComponentImpl: the file store, a Storage of its own.
package zendesk.core;

import javax.inject.Provider;

import android.content.Context;

public final class FileStoreFactory implements Provider {
    public final Provider contextProvider;
    public final Provider serializerProvider;

    public FileStoreFactory(Provider contextProvider, Provider serializerProvider) {
        this.contextProvider = contextProvider;
        this.serializerProvider = serializerProvider;
    }

    public static FileStoreFactory create(Provider contextProvider, Provider serializerProvider) {
        return new FileStoreFactory(contextProvider, serializerProvider);
    }

    @Override
    public Storage get() {
        return ZendeskStorageModule.storage((Context) contextProvider.get(), "zendesk_file_store", (Serializer) serializerProvider.get());
    }
}
