/*
 * Dagger provider that builds the storage module's Storage from a Context and a Serializer taken
 * from its two providers.
 */
package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class StorageFactory implements Provider {
  public final Provider contextProvider;

  public final Provider serializerProvider;

  public StorageFactory(Provider contextProvider,
      Provider serializerProvider) {
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public Storage get() {
    // The Context is cast here but the serializer only in provide, so a wrong serializer type
    // fails there. Both providers are queried on every call.
    return provide((Context) contextProvider.get(), serializerProvider.get());
  }

  public static StorageFactory create(Provider contextProvider,
      Provider serializerProvider) {
    return new StorageFactory(contextProvider, serializerProvider);
  }

  public static Storage provide(Context context, Object serializer) {
    return Preconditions.checkNotNull(ZendeskStorageModule.provideStorage(context, (Serializer) serializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
