/*
 * Produces a Serializer by passing the one obtained from serializerProvider to the ZendeskModule
 * instance's wrapStorage; wrapStorage's return value is the Serializer handed out.
 */
package zendesk.core;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SerializerFactory implements Provider<Serializer> {
  public final ZendeskModule module;

  public final Provider<Serializer> serializerProvider;

  public SerializerFactory(ZendeskModule module,
      Provider<Serializer> serializerProvider) {
    this.module = module;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public Serializer get() {
    return provideSerializer(module, serializerProvider.get());
  }

  public static SerializerFactory create(ZendeskModule module,
      Provider<Serializer> serializerProvider) {
    return new SerializerFactory(module, serializerProvider);
  }

  /**
   * The inner serializer is typed Object and cast to Serializer, so a non-Serializer argument
   * fails with ClassCastException. A null from wrapStorage throws NullPointerException.
   */
  public static Serializer provideSerializer(ZendeskModule module, Object cacheSerializer) {
    return Preconditions.checkNotNull(module.wrapStorage((Serializer) cacheSerializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
