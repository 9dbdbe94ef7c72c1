package zendesk.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;

/**
 * Wraps the Gson provider to supply a Serializer on each get() call.
 */
public final class SerializerFactory2 implements Provider {
  public final Provider gsonProvider;

  public SerializerFactory2(Provider gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Serializer get() {
    return provide((Gson) gsonProvider.get());
  }

  public static SerializerFactory2 create(Provider gsonProvider) {
    return new SerializerFactory2(gsonProvider);
  }

  public static Serializer provide(Gson gson) {
    // A null Serializer from the storage module is rejected with this message.
    return Preconditions.checkNotNull(ZendeskStorageModule.provideSerializer(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
