package zendesk.core;

import android.content.Context;

/**
 * Builds Storage from a Context and a Serializer provider.
 */
public final class StorageFactory implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 contextProvider;

  public final camp.jaxi.a_2 serializerProvider;

  public StorageFactory(camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 serializerProvider) {
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public Storage get() {
    // The second provider is read untyped and is cast to Serializer in provide().
    return provide((Context) contextProvider.get(), serializerProvider.get());
  }

  public static StorageFactory create(camp.jaxi.a_2 contextProvider,
      camp.jaxi.a_2 serializerProvider) {
    return new StorageFactory(contextProvider, serializerProvider);
  }

  public static Storage provide(Context context, Object serializer) {
    // A null Storage is rejected with this message.
    return (Storage) a.a.b_2.b(ZendeskStorageModule.provideStorage(context, (Serializer) serializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
