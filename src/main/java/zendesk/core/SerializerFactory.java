package zendesk.core;

import camp.jaxi.Provider;

import inject.internal.Preconditions;

/**
 * Builds the Serializer by wrapping the one given by the inner provider.
 */
public final class SerializerFactory implements Provider<Serializer> {
  public final SdkModule module;

  public final Provider<Serializer> serializerProvider;

  public SerializerFactory(SdkModule module,
      Provider<Serializer> serializerProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public Serializer get() {
    // The inner serializer is fetched on every get, so each call wraps whatever the inner provider
    // returns then.
    return provideSerializer(module, serializerProvider.get());
  }

  public static SerializerFactory create(SdkModule module,
      Provider<Serializer> serializerProvider) {
    return new SerializerFactory(module, serializerProvider);
  }

  /**
   * Takes Object and casts it, so a provider of any other type fails with ClassCastException here.
   */
  public static Serializer provideSerializer(SdkModule module, Object cacheSerializer) {
    return Preconditions.checkNotNull(module.wrapStorage((Serializer) cacheSerializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
