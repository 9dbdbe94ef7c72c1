package zendesk.core;

import com.google.gson.Gson;

/**
 * Wraps the Gson provider to supply a Serializer on each get() call.
 */
public final class SerializerFactory2 implements camp.jaxi.a_2 {
  public final camp.jaxi.a_2 gsonProvider;

  public SerializerFactory2(camp.jaxi.a_2 gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Serializer get() {
    return provide((Gson) gsonProvider.get());
  }

  public static SerializerFactory2 create(camp.jaxi.a_2 gsonProvider) {
    return new SerializerFactory2(gsonProvider);
  }

  public static Serializer provide(Gson gson) {
    // A null Serializer from the storage module is rejected with this message.
    return (Serializer) a.a.b_2.b(ZendeskStorageModule.provideSerializer(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
